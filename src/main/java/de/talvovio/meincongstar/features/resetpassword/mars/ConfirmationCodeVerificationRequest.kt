/*
 * Holds an msisdn and the confirmation code to verify for it; either may be null.
 */
package de.talvovio.meincongstar.features.resetpassword.mars

data class ConfirmationCodeVerificationRequest(
    val msisdn: String?,
    val confirmationCode: String?
)
