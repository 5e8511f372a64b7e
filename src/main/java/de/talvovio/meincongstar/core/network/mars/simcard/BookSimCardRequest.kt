/*
 * Request for booking a SIM card: a SIM type plus a nested authorization of token and type.
 */
package de.talvovio.meincongstar.core.network.mars.simcard

import androidx.annotation.Keep

@Keep
data class BookSimCardRequest(
    val simType: String,
    val authorization: Authorization
) {
    @Keep
    data class Authorization(
        val token: String,
        val type: String
    )
}
