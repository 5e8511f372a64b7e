/*
 * Defines every user action the login screen can report as one sealed set, so a `when` over
 * LoginEvent can cover all cases; click actions carry no data and are objects.
 */
package de.talvovio.meincongstar.features.login

sealed class LoginEvent {
    data object OnLogoHeaderClick : LoginEvent()
    data object OnPrivacyInfoClick : LoginEvent()
    data object OnActivatePrepaidCardClick : LoginEvent()
    data object OnContractCancellationClick : LoginEvent()

    /**
     * Input events carry the entered value together with a flag telling whether it came from
     * autofill.
     */
    data class OnUserNameInput(val userName: String, val wasAutoFilled: Boolean) : LoginEvent()
    data class OnPasswordInput(val password: String, val wasAutoFilled: Boolean) : LoginEvent()
    data object OnPasswordInputDoneClick : LoginEvent()
    data class OnToggleShowPasswordClick(val passwordIsShowing: Boolean) : LoginEvent()

    data object OnForgotPasswordClick : LoginEvent()
    data class OnResetPasswordHintDismiss(val confirmed: Boolean) : LoginEvent()
    data object OnNotificationDismiss : LoginEvent()
    data object OnLoginClick : LoginEvent()
    data object OnBiometricIconClick : LoginEvent()
}
