/*
 * Lists SIM card roles; SimCardDto stores simRole as a plain String.
 */
package de.talvovio.meincongstar.core.network.mars.simcard

import androidx.annotation.Keep

@Keep
enum class SimRole {
    MAIN_CARD,
    MULTI_CARD,
    BUNDLED_CARD,
    UNKNOWN;

    companion object
}
