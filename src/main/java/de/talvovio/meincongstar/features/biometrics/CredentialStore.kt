package de.talvovio.meincongstar.features.biometrics

import android.os.Build
import android.view.autofill.AutofillManager

import androidx.biometric.BiometricManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed

import de.talvovio.meincongstar.core.util.ForegroundActivityProvider
import de.talvovio.meincongstar.features.login.LoginType

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import obfuscated.Credentials
import obfuscated.CredentialManagerHelper
import obfuscated.Logger

class CredentialStore @Inject constructor(
    private val biometricsHelper: BiometricsHelper,
    private val credentialManagerHelper: CredentialManagerHelper,
    private val foregroundActivityProvider: ForegroundActivityProvider
) {

    /**
     * Stores a credential via biometrics or, as a fallback, via the Android Credential Manager.
     * If [LoginType.BIOMETRICS] is passed in, nothing is stored again.
     *
     * If the credential ends up as [LoginType.CLASSIC], the autofill session of the resumed
     * activity is committed so that an autofill service can take over.
     */
    suspend fun askToStoreCredential(
        username: String,
        password: String,
        legacyServicePresent: LoginType,
        savePasswordCallSite: BiometricsHelper.SavePasswordCallSite
    ): LoginType {

        // biometrics first, then the Credential Manager
        var registerLoginType = if(legacyServicePresent == LoginType.BIOMETRICS){
            LoginType.BIOMETRICS
        } else if (biometricsHelper.storeWithBiometrics(password, savePasswordCallSite)) {
            LoginType.BIOMETRICS
        } else {
            // Reached when biometrics is not already in place and storeWithBiometrics returned
            // false.
            fallbackToCredentialManagerIfAppropriate(username, password, legacyServicePresent)
        }

        // nothing stored the credential, so hand it to the autofill service
        foregroundActivityProvider.resumedActivitySubject.value?.let { activity ->
            if (registerLoginType == LoginType.CLASSIC) {
                // AutofillManager exists only from API 26 (O), so older devices skip the commit
                // and the credential stays unsaved.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ContextCompat.getSystemService(activity, AutofillManager::class.java)
                        ?.commit()
                }
            }
        }
        return registerLoginType
    }

    /**
     * Older LoginActivity: asks to store the credential with biometrics (or the fallbacks of
     * [askToStoreCredential]) while [owner] is resumed, then hands the resulting type to [onStored].
     */
    fun storeWithBiometrics(
        owner: LifecycleOwner,
        username: String?,
        password: String,
        loginType: LoginType,
        onStored: (LoginType) -> Unit
    ) {
        owner.lifecycleScope.launch {
            val storedType = owner.lifecycle.whenResumed {
                askToStoreCredential(username.orEmpty(), password, loginType, BiometricsHelper.SavePasswordCallSite.LOGIN)
            }
            onStored(storedType)
        }
    }

    /** Older LoginActivity below API 23: only the Credential Manager fallback, then [onStored]. */
    fun storeWithoutBiometrics(
        username: String,
        password: String,
        loginType: LoginType,
        onStored: (LoginType) -> Unit
    ) {
        CoroutineScope(Dispatchers.Main).launch {
            onStored(fallbackToCredentialManagerIfAppropriate(username, password, loginType))
        }
    }

    /**
     * Older LoginActivity: once [owner] is resumed, reads the stored credential (see
     * [getStoredCredential]) and hands it to [onCredential]; nothing happens when there is none.
     */
    fun requestStoredCredential(
        owner: LifecycleOwner,
        onCredential: (username: String?, password: String, autoSignIn: Boolean, loginType: LoginType) -> Unit
    ) {
        owner.lifecycleScope.launch {
            owner.lifecycle.whenResumed { getStoredCredential() }?.let { credentials ->
                onCredential(credentials.username, credentials.password, credentials.autoSignIn, credentials.loginType)
            }
        }
    }

    suspend fun fallbackToCredentialManagerIfAppropriate(
        username: String,
        password: String,
        legacyServicePresent: LoginType
    ): LoginType {
        // If we get passed one of these two it was selected via another login type and we don't do anything else.
        if(legacyServicePresent == LoginType.CREDENTIAL_MANAGER) {
            return LoginType.CREDENTIAL_MANAGER
        } else if (legacyServicePresent == LoginType.AUTOFILL) {
            return LoginType.AUTOFILL
        }

        // Without both username and password there is nothing to store.
        if (username.isEmpty() || password.isEmpty()) {
            return LoginType.CLASSIC
        }

        Logger.debug("Asking Credential Manager to store credential")
        // Without a resumed activity nothing is saved, and the result falls back to CLASSIC.
        val credentials = credentialManagerHelper.foregroundActivityProvider.resumedActivitySubject.value?.let { activity ->
            credentialManagerHelper.credentialManager.createCredential(username, password, activity)
        }

        // A null result from saveCredential also yields CLASSIC, which makes askToStoreCredential
        // commit the autofill session.
        return credentials?.loginType ?: LoginType.CLASSIC
    }

    /**
     * Tries the biometric credential first and the Credential Manager second; returns null when
     * neither yields one.
     */
    suspend fun getStoredCredential(): Credentials? {
        val encryptedPassword = biometricsHelper.systemDataStore.loginEncryptedPassword.value
        val passwordSet = !encryptedPassword.isNullOrEmpty()
        val canUseBiometrics = BiometricManager.from(biometricsHelper.context).canAuthenticate() == 0

        val biometricCredential = if (passwordSet && canUseBiometrics) {
            biometricsHelper.loadStoredCredential()
        } else if (passwordSet) {
            // An encrypted password is cleared when biometrics cannot authenticate, so it is not
            // offered again.
            biometricsHelper.onClearPassword()
            null
        } else {
            null
        }

        return biometricCredential
            ?: credentialManagerHelper.foregroundActivityProvider.resumedActivitySubject.value?.let { activity ->
                credentialManagerHelper.credentialManager.getCredential(activity)
            }
    }
}
