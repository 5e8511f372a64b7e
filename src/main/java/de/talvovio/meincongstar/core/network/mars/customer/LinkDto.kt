/*
 * Holds one optional URL and whether it requires a webtoken, which is false unless set.
 */
package de.talvovio.meincongstar.core.network.mars.customer

import androidx.annotation.Keep

@Keep
data class LinkDto(
    val url: String? = null,
    val requiresWebtoken: Boolean = false,
)
