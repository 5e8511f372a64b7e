/*
 * Enumerates five barring states; the companion object is declared but adds no members.
 */
package de.talvovio.meincongstar.core.network.mars.simcard

import androidx.annotation.Keep

@Keep
enum class BarringStatus {

    ACTIVE,
    INACTIVE,
    SETTING,
    RESETTING,
    UNKNOWN;

    companion object

}
