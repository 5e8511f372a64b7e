/*
 * Request for setting a password; an omitted msisdn defaults to an empty string rather than null.
 */
package de.talvovio.meincongstar.core.network.mars.resetpassword

import androidx.annotation.Keep

@Keep
data class SetPasswordRequest(
    val type: String,
    val token: String,
    val password: String,
    val msisdn: String? = "",
)
