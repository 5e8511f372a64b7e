/*
 * Response body that carries a non-null legiPin string.
 */
package de.talvovio.meincongstar.core.network.mars.legipin

import androidx.annotation.Keep

@Keep
data class LegiPinResponse(
    val legiPin: String
)
