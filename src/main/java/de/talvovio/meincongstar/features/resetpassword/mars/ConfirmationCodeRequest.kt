/*
 * Request body holding the msisdn for a confirmation code; the msisdn may be null.
 */
package de.talvovio.meincongstar.features.resetpassword.mars

data class ConfirmationCodeRequest(
    val msisdn: String?
)
