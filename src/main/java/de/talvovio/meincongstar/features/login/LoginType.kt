package de.talvovio.meincongstar.features.login

/** Just a wrapper for usage in log events */
enum class LoginType(val loggedName: String) {
    /**
     * loggedName is the value written to log events, so renaming it changes what gets recorded.
     */
    BIOMETRICS("authorizedWithBiometrics"),
    SMARTLOCK("authorizedWithSmartLock"),
    CLASSIC("classicLogin"),
    AUTOFILL("autofillLogin"),
    CREDENTIAL_MANAGER("credentialManagerLogin")
}
