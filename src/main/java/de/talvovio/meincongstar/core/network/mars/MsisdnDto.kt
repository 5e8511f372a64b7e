/*
 * Phone number split into two required, non-null strings, areaCode and cli.
 */
package de.talvovio.meincongstar.core.network.mars

import androidx.annotation.Keep

@Keep
data class MsisdnDto(
    val areaCode: String,
    val cli: String
)
