/*
 * Enumerates four barring change states; @Keep stops code shrinking from renaming the constants.
 */
package de.talvovio.meincongstar.core.network.mars.simcard

import androidx.annotation.Keep

@Keep
enum class BarringChangeStatus {

    SET_ALLOWED,
    RESET_ALLOWED,
    NOT_ALLOWED,
    UNKNOWN;

    companion object

}
