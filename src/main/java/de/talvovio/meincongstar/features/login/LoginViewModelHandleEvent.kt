package de.talvovio.meincongstar.features.login

import de.talvovio.meincongstar.features.login.LoginViewModel.LoginStatus

/**
 * Turns the login form's events (LoginView) into the view model's actions: the fields update the
 * state, the buttons start the login or navigate, and the option menu's items set the status that
 * LoginScreen acts on.
 */
fun LoginViewModel.handleEvent(event: LoginEvent) {
  when (event) {
    LoginEvent.OnLogoHeaderClick -> loginStatus.value = LoginStatus.ShowDebugMenu
    LoginEvent.OnPrivacyInfoClick -> navController.navigateToPath("privacy")
    LoginEvent.OnActivatePrepaidCardClick -> loginStatus.value = LoginStatus.NavigateToActivateSim
    LoginEvent.OnContractCancellationClick ->
      loginStatus.value = LoginStatus.NavigateToTerminateContractInBrowser

    is LoginEvent.OnUserNameInput -> {
      username.value = event.userName
      updateResetPasswordPhone(event.userName)
      if (event.wasAutoFilled) loginWithAutofill()
    }

    is LoginEvent.OnPasswordInput -> {
      password.value = event.password
      if (event.wasAutoFilled) loginWithAutofill()
    }

    LoginEvent.OnPasswordInputDoneClick -> validateCredentials()
    // The input shows or hides the password itself.
    is LoginEvent.OnToggleShowPasswordClick -> Unit
    LoginEvent.OnForgotPasswordClick -> navController.navigateToPath("reset_password")
    is LoginEvent.OnResetPasswordHintDismiss -> {
      showPasswordResetHint.value = false
      if (event.confirmed) navController.navigateToPath("reset_password")
    }

    LoginEvent.OnNotificationDismiss -> errorMessage.value = null
    LoginEvent.OnLoginClick -> {
      loginType.value = LoginType.CLASSIC
      validateCredentials()
    }

    LoginEvent.OnBiometricIconClick -> loginWithStoredCredential()
  }
}
