package de.talvovio.meincongstar.features.biometrics

import android.annotation.SuppressLint
import android.app.Application
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity

import de.talvovio.meincongstar.AppInitializer
import de.talvovio.meincongstar.core.util.ForegroundActivityProvider
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.features.main.BaseActivity
import de.talvovio.meincongstar.injection.ApplicationScope
import de.talvovio.meincongstar.shared.SystemDataStore
import de.talvovio.meincongstar.shared.tracking.UserProperties
import de.talvovio.meincongstar.shared.tracking.ViewAndEventTracking
import de.talvovio.meincongstar.shared.util.TalvovioToast

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import obfuscated.BiometricAuthCallback
import obfuscated.Credentials
import kotlinx.coroutines.GlobalScope
import obfuscated.Logger

import rx.Completable
import rx.Emitter
import rx.Observable
import rx.Subscriber

import timber.log.Timber

import unnamed.toObservable

/**
 * This helper is used for the fingerprint/biometric login.
 * It provides an easy to use API to verify permissions, authenticate, and encrypt/decrypt the stored password.
 */
@ApplicationScope
@Singleton
open class BiometricsHelper @Inject constructor(
    private val cryptoUtil: CryptoUtil,
    private val legacyDataStore: SystemDataStore,
    private val viewAndEventTracking: ViewAndEventTracking,
    private val talvovioToast: TalvovioToast,
    val context: Application,
    val systemDataStore: de.talvovio.meincongstar.core.SystemDataStore,
    private val foregroundActivityProvider: ForegroundActivityProvider
) {

    /**
     * Prompt callbacks are posted through this handler, so subscribers always receive results on
     * the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * The key store is initialised before the tracking sync, and only on devices that report
     * biometric hardware.
     */
    init {
        initKeyStore(cryptoUtil)
        syncUserProperties()
    }

    /**
     * This will rebuild the key used by the cipher that encrypts the user password.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun prepareEncryptCipher() {
        try {
            // Deleting and regenerating the key makes any password encrypted with the old key
            // undecryptable, which is why callers clear the stored credentials first. Failures are
            // only logged.
            cryptoUtil.deleteKey()
            cryptoUtil.generateKey()
        } catch (e: Exception) {
            Timber.e(e, "Error while trying to create encrypt cipher")
        }

    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun loginCallback(subscriber: Subscriber<in String>):
            BiometricPrompt.AuthenticationCallback {

        return object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
                // Errors complete the stream without a value, so login observers receive no
                // password.
                showAuthError(errorCode, errString)
                subscriber.onCompleted()
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                // Without a crypto object there is nothing to decrypt with, so the stream
                // completes empty.
                val cipher = result.cryptoObject?.cipher ?: run {
                    subscriber.onCompleted()
                    return
                }

                try {
                    // A missing saved password throws here and takes the same reset path as a
                    // failed decryption.
                    val encrypted = Base64.decode(legacyDataStore.getSavedPassword()!!, 0)
                    val password = String(applyCipher(cipher, encrypted), Charsets.UTF_8)
                    subscriber.onNext(password)
                    subscriber.onCompleted()
                } catch (e: Exception) {
                    // Any decryption failure drops the stored password and regenerates the key, so
                    // biometric login must be enabled again.
                    resetAndPrepare()
                    Timber.e(e, "Error decoding saved password")
                    subscriber.onCompleted()
                }
            }
        }
    }

    private fun encryptCallback(
        subscriber: rx.CompletableSubscriber,
        password: String
    ): BiometricPrompt.AuthenticationCallback {

        return object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
                showAuthError(errorCode, errString)
                subscriber.onCompleted()
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                try {
                    // Use cipher for saving the encrypted password in the data store
                    val cipher = result.cryptoObject!!.cipher!!
                    // The ciphertext is stored as a Base64 string with default flags (0), the same
                    // flags used to decode it at login.
                    val ciphered =
                        Base64.encodeToString(applyCipher(cipher, password.toByteArray(Charsets.UTF_8)), 0)
                    legacyDataStore.setSavedPassword(ciphered)
                    // The IV is stored next to the ciphertext because the decrypt cipher in
                    // authenticateForLogin is built from it.
                    legacyDataStore.setSavedCryptoInitVector(Base64.encodeToString(
                        cipher.iv, Base64.DEFAULT
                    ))

                    // Tracking is marked as enabled only after both the password and the IV are
                    // saved.
                    viewAndEventTracking.setUserProperty(UserProperties.AUTH_WITH_BIOMETRICS, true)
                    subscriber.onCompleted()
                } catch (e: Exception) {
                    Timber.e(e, "failed to encrypt password after login")
                    // This error never reaches callers, because createEncryptPrompt applies
                    // onErrorComplete.
                    subscriber.onError(e)
                }
            }

        }
    }

    /**
     * Shows the authentication error to the user as a toast,
     * except for cancellations.
     */
    private fun showAuthError(errorCode: Int, errString: CharSequence) {
        when (errorCode) {
            // Ignore cancellations.
            BiometricPrompt.ERROR_USER_CANCELED,
            BiometricPrompt.ERROR_NEGATIVE_BUTTON,
            BiometricPrompt.ERROR_CANCELED -> {
            }

            // No biometrics are enrolled anymore. Clear the saved credentials.
            BiometricPrompt.ERROR_NO_BIOMETRICS -> {
                // The toast is still shown after the credentials are removed.
                clearCredentials()
                talvovioToast.show(
                    AppInitializer.appContext,
                    errString.toString(),
                    Toast.LENGTH_LONG
                )
            }

            // Show other errors to the user
            else -> {
                talvovioToast.show(
                    AppInitializer.appContext,
                    errString.toString(),
                    Toast.LENGTH_LONG
                )
            }
        }
    }

    /**
     * Clears the saved credentials and prepares the encrypt cipher again.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    fun resetAndPrepare() {
        clearCredentials()
        prepareEncryptCipher()
    }

    /**
     * Initializes the Android key store.
     */
    private fun initKeyStore(util: CryptoUtil) {
        if (isFingerprintSupported()) {
            try {
                // initKeyStore is only called on API level M and higher.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    util.initKeyStore()
                }
            } catch (e: Exception) {
                Timber.e(e, "Error while initializing android key store for fingerprint")
            }
        }
    }

    /**
     * Encrypts or decrypts the whole input in a single doFinal call, depending on the cipher's
     * mode.
     */
    open fun applyCipher(cipher: Cipher, string: ByteArray) = cipher.doFinal(string)

    /**
     * Opens a biometric prompt and encrypts the given password.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    open fun enableBiometricLogin(
        activity: BaseActivity,
        password: String
    ): rx.Completable {
        // Clearing first means that a cancelled or failed enable leaves no stale password behind.
        clearCredentials()
        // Completes without prompting, so callers cannot tell this case apart from a successful
        // enable.
        if (canAuthenticate() != BiometricManager.BIOMETRIC_SUCCESS) {
            return rx.Completable.complete()
        }

        // Prepare the encrypt cipher
        prepareEncryptCipher()

        return try {
            // No IV is passed here; the IV the cipher actually uses is read from cipher.iv after
            // success and then stored.
            val encryptCipher = cryptoUtil.getCipher(
                Cipher.ENCRYPT_MODE, null
            )
            createEncryptPrompt(activity, password, encryptCipher)
        } catch (e: Exception) {
            Timber.e(e, "Error while trying to create encrypt cipher")
            rx.Completable.complete()
        }
    }

    /**
     * Creates the [BiometricPrompt], sets it up and shows it.
     */
    private fun createEncryptPrompt(
        activity: BaseActivity,
        password: String,
        cipher: Cipher
    ): rx.Completable {
        // The Completable stays pending until the prompt calls back, and any error is turned into
        // plain completion.
        return rx.Completable.create { subscriber ->
            val promptInfo = BiometricPrompt.PromptInfo.Builder()
                .setTitle(activity.getString(R.string.biometrics_ask_to_use_title))
                .setDescription(activity.getString(R.string.biometrics_ask_to_use_description))
                .setNegativeButtonText(activity.getString(R.string.biometrics_ask_to_use_cancel_button))
                .build()
            val biometricPrompt = createPrompt(activity, encryptCallback(subscriber, password))
            biometricPrompt.authenticate(
                promptInfo, BiometricPrompt.CryptoObject(cipher)
            )
        }.onErrorComplete()
    }

    /**
     * Syncs the biometric user properties with the tracking.
     */
    private fun syncUserProperties() {
        // At startup this reflects whether a password was saved in an earlier session.
        viewAndEventTracking
            .setUserProperty(
                UserProperties.AUTH_WITH_BIOMETRICS,
                !legacyDataStore.getSavedPassword().isNullOrEmpty())
        viewAndEventTracking
            .setUserProperty(
                UserProperties.DEVICE_WITH_BIOMETRICS,
                isFingerprintSupported())
    }

    /**
     * Opens the prompt to authenticate for login.
     * Only usable if fingerprint is enabled and there are registered prints.
     */
    @SuppressLint("NewApi")
    open fun authenticateForLogin(context: BaseActivity): Observable<String> {
        // Emits at most one decrypted password and then completes; every failure path completes
        // without a value.
        return Observable.create { subscriber ->
            val promptInfo = BiometricPrompt.PromptInfo.Builder()
                .setTitle(context.getString(R.string.biometrics_authenticate_title))
                .setDescription(context.getString(R.string.biometrics_authenticate_description))
                .setNegativeButtonText(context.getString(R.string.biometrics_authenticate_cancel_button))
                .build()

            // Show the authentication prompt to the user.
            val biometricPrompt = createPrompt(context, loginCallback(subscriber))
            try {
                val decodedInitVector =
                    Base64.decode(legacyDataStore.getSavedCryptoInitVector(), 0)
                val decryptCipher = cryptoUtil.getCipher(
                    Cipher.DECRYPT_MODE,
                    IvParameterSpec(decodedInitVector)
                )

                biometricPrompt.authenticate(
                    promptInfo,
                    BiometricPrompt.CryptoObject(decryptCipher)
                )

            } catch (e: Exception) {
                // The credentials are cleared so the prompt is not offered again with data that
                // cannot be decrypted.
                resetAndPrepare()
                Timber.e(e, "Error while preparing the fingerprint prompt for authentication.")
                subscriber.onCompleted()
            }
        }
    }

    /**
     * @return the status reported by [BiometricManager.canAuthenticate].
     */
    open fun canAuthenticate(): Int {
        return BiometricManager.from(context).canAuthenticate()
    }

    /**
     * Creates a [BiometricPrompt] whose callbacks run on the main thread.
     */
    open fun createPrompt(
        context: FragmentActivity,
        callback: BiometricPrompt.AuthenticationCallback
    ): BiometricPrompt {
        return BiometricPrompt(context, {
            // Every callback is posted to the main looper, regardless of which thread the prompt
            // uses.
            handler.post(it)
        }, callback)
    }

    /**
     * Removes the saved credentials and updates the tracking property.
     */
    fun clearCredentials() {
        legacyDataStore.setSavedPassword(null)
        legacyDataStore.setSavedCryptoInitVector(null)
        viewAndEventTracking.setUserProperty(UserProperties.AUTH_WITH_BIOMETRICS, false)
    }

    /**
     * Checks if a fingerprint is supported by evaluating the possible feedback values
     * of [androidx.biometric.BiometricManager].
     */
    open fun isFingerprintSupported(): Boolean {
        // Any status other than "no hardware" counts as supported, including when no biometrics
        // are enrolled.
        return canAuthenticate() != BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE
    }

    /**
     * @return true if there is a password to authenticate with.
     */
    open fun hasSavedPassword(): Boolean {
        return !legacyDataStore.getSavedPassword().isNullOrEmpty()
    }

    /**
     * Tells if a fingerprint login should be available.
     */
    open fun isFingerprintAvailableForLoginObservable(): Observable<Boolean> {
        // Emits only when the state flips between having a saved password and having none.
        return legacyDataStore.observeSavedPassword().map { !it.isNullOrEmpty() }.distinctUntilChanged()
    }

    /**
     * Checks if biometric authentication can be performed and falls back to [authNotPossibleAction] otherwise.
     * If authentication succeeds, [authSuccessAction] is called with the decrypted password.
     */
    open fun authenticateOrFallback(context: BaseActivity, authSuccessAction: (String) -> Unit, authNotPossibleAction: () -> Unit) {
        // Biometric authentication is available and a password is saved
        if (canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS && hasSavedPassword()) {
            // Only a value is handled here; cancellations and errors call neither action.
            authenticateForLogin(context).subscribe {
                authSuccessAction(it)
            }
        } else {
            authNotPossibleAction()
        }
    }

    /** Where a password is offered for storing with biometrics; decides how prompt errors are shown. */
    enum class SavePasswordCallSite {
        LOGIN,
        REGISTER_CHANGE,
        CHANGE_SETTING
    }

    /**
     * Asks with a biometric prompt on the resumed activity to store the password, encrypted with
     * the prompt's cipher, in the data store. False when biometrics can't be used or the user
     * declines.
     */
    suspend fun storeWithBiometrics(password: String, callSite: SavePasswordCallSite): Boolean {
        val activity = foregroundActivityProvider.resumedActivitySubject.value ?: return false
        if (canAuthenticate() != BiometricManager.BIOMETRIC_SUCCESS) {
            return false
        }
        val cipher = try {
            // a new key, so a password stored before can no longer be decrypted
            cryptoUtil.deleteKey()
            cryptoUtil.getCipher(Cipher.ENCRYPT_MODE, null)
        } catch (e: Exception) {
            Logger.error(e, "Error while trying to create encrypt cipher")
            return false
        }
        val stored = withContext(Dispatchers.Main) {
            suspendCancellableCoroutine { continuation ->
                val promptInfo = BiometricPrompt.PromptInfo.Builder()
                    .setTitle(activity.getString(R.string.biometrics_ask_to_use_title))
                    .setDescription(activity.getString(R.string.biometrics_ask_to_use_description))
                    .setNegativeButtonText(activity.getString(R.string.biometrics_ask_to_use_cancel_button))
                    .build()
                createPrompt(activity, AuthCallback(callSite, this@BiometricsHelper, password, continuation))
                    .authenticate(promptInfo, BiometricPrompt.CryptoObject(cipher))
            }
        }
        if (stored) {
            viewAndEventTracking.setUserProperty(UserProperties.AUTH_WITH_BIOMETRICS, true)
        } else {
            // the key was renewed above, so an older stored password is of no use any more
            onClearPassword()
        }
        return stored
    }

    /**
     * Decrypts the stored password after a biometric prompt on the resumed activity; null when
     * there is none, the prompt fails or is cancelled.
     */
    suspend fun loadStoredCredential(): Credentials? {
        val activity = foregroundActivityProvider.resumedActivitySubject.value ?: return null
        val cipher = try {
            val initVector = Base64.decode(systemDataStore.loginCryptoInitVector.value, Base64.DEFAULT)
            cryptoUtil.getCipher(Cipher.DECRYPT_MODE, IvParameterSpec(initVector))
        } catch (e: Exception) {
            // data that can't be decrypted is not offered again
            onClearPassword()
            Logger.error(e, "Error while preparing the fingerprint prompt for authentication.")
            return null
        }
        return withContext(Dispatchers.Main) {
            suspendCancellableCoroutine { continuation ->
                val promptInfo = BiometricPrompt.PromptInfo.Builder()
                    .setTitle(activity.getString(R.string.biometrics_authenticate_title))
                    .setDescription(activity.getString(R.string.biometrics_authenticate_description))
                    .setNegativeButtonText(activity.getString(R.string.biometrics_authenticate_cancel_button))
                    .build()
                createPrompt(activity, BiometricAuthCallback(this@BiometricsHelper, continuation))
                    .authenticate(promptInfo, BiometricPrompt.CryptoObject(cipher))
            }
        }
    }

    /** Removes the password stored with biometrics. */
    fun onClearPassword() {
        systemDataStore.loginEncryptedPassword.value = null
        systemDataStore.loginCryptoInitVector.value = null
        viewAndEventTracking.setUserProperty(UserProperties.AUTH_WITH_BIOMETRICS, false)
    }

    /** Drops the key, so a stored password can't be decrypted any more. */
    fun disableBiometrics() {
        try {
            cryptoUtil.deleteKey()
        } catch (e: Exception) {
            Logger.error(e, "Error while deleting the fingerprint key")
        }
    }

    /** A prompt error: no enrolled biometrics also drops the stored password; cancellations show nothing. */
    fun handleError(errorCode: Int, errString: CharSequence) {
        if (errorCode == BiometricPrompt.ERROR_NO_BIOMETRICS) {
            onClearPassword()
        }
        showAuthError(errorCode, errString)
    }

    /** True while a password is stored with biometrics and biometrics can be used. */
    fun fingerprintAvailableFlow(): Flow<Boolean> =
        systemDataStore.loginEncryptedPassword
            .map { !it.isNullOrEmpty() && canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS }
            .distinctUntilChanged()

    /** [fingerprintAvailableFlow] for the older screens' rx code. */
    fun observeCanAuthenticate(): Observable<Boolean> =
        fingerprintAvailableFlow().toObservable(GlobalScope, Emitter.BackpressureMode.LATEST)
}
