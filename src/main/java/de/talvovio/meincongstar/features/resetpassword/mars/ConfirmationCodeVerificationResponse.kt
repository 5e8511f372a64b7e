package de.talvovio.meincongstar.features.resetpassword.mars

data class ConfirmationCodeVerificationResponse(
    /* 'true' if the confirmation code was valid */
    val valid: Boolean? = false
)
