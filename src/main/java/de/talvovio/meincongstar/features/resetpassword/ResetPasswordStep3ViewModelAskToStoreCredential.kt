/*
 * Asks the credential store, in a coroutine on the view model's scope, to save the new password
 * for the current user.
 */
package de.talvovio.meincongstar.features.resetpassword

import androidx.lifecycle.viewModelScope

import de.talvovio.meincongstar.features.biometrics.BiometricsHelper
import de.talvovio.meincongstar.features.login.LoginType

import kotlinx.coroutines.launch

fun ResetPasswordStep3ViewModel.askToStoreCredential(
    newPassword: String,
    loginType: LoginType
) {
    viewModelScope.launch {
        // userName stays empty unless a setPassword response supplied one.
        credentialStore.askToStoreCredential(
            userName,
            newPassword,
            loginType,
            BiometricsHelper.SavePasswordCallSite.LOGIN
        )
    }
}
