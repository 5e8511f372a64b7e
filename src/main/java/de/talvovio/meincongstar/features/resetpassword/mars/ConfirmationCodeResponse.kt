/*
 * Response holding an optional message sent back for a confirmation-code request.
 */
package de.talvovio.meincongstar.features.resetpassword.mars

data class ConfirmationCodeResponse(
    val message: String?
)
