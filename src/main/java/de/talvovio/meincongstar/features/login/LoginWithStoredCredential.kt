/*
 * Fills the login fields from the credential store and logs in at once when the stored credential
 * asks for it.
 */
package de.talvovio.meincongstar.features.login

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

fun LoginViewModel.loginWithStoredCredential() {
  viewModelScope.launch {
    val storedCredential = credentialStore.getStoredCredential()
    if (storedCredential != null) {
      if (storedCredential.username.isNullOrEmpty().not()) {
        username.postValue(storedCredential.username)
      }
      // Without a stored password, only the username is filled.
      if (storedCredential.password.isNotEmpty()) {
        password.value = storedCredential.password
        loginType.value = storedCredential.loginType

        if (storedCredential.autoSignIn) {
          validateCredentials()
        }
      }
    }
  }
}
