/*
 * Enumerates five barring types, each kept by name under code shrinking.
 */
package de.talvovio.meincongstar.core.network.mars.simcard

import androidx.annotation.Keep

@Keep
enum class BarringType {

    CONTRACT,
    OUTGOING_CALL_PREM,
    THIRD_PARTY,
    SIM_CARD,
    UNKNOWN;

    companion object

}
