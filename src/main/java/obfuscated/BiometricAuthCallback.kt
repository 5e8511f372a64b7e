/*
 * Connects a biometric prompt to a suspended caller, and every final prompt outcome resumes the
 * waiting continuation with credentials or null. On success, the prompt's cipher decrypts the
 * Base64 password saved in the system data store. If the result has no crypto object or no cipher,
 * the caller gets null. If decryption fails, the saved password is cleared and biometrics are
 * disabled before resuming with null.
 */
package obfuscated

import android.util.Base64
import androidx.biometric.BiometricPrompt
import de.talvovio.meincongstar.features.biometrics.BiometricsHelper
import de.talvovio.meincongstar.features.login.LoginType
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class BiometricAuthCallback(
        @JvmField val helper: BiometricsHelper,
        @JvmField val continuation: CancellableContinuation<Credentials?>,
) : BiometricPrompt.AuthenticationCallback() {

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        helper.handleError(errorCode, errString)
        // An error ends the prompt, so the helper handles it and the wait ends with null; the
        // isActive check skips a continuation that was cancelled or already resumed.
        if (continuation.isActive) continuation.resume(null)
    }

    /**
     * Called for a rejected attempt; the prompt stays open for another one, so the wait goes on.
     */
    override fun onAuthenticationFailed() {
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        result.cryptoObject?.let { crypto ->
            crypto.cipher?.let { cipher ->
                try {
                    // The !! turns a missing saved password into an exception, which the catch
                    // below handles like a failed decryption.
                    val encoded: String = helper.systemDataStore.loginEncryptedPassword.value!!
                    val decrypted: ByteArray =
                        cipher.doFinal(Base64.decode(encoded, Base64.DEFAULT)!!)

                    val password: String = String(decrypted, Charsets.UTF_8)

                    val credentials: Credentials =
                        Credentials(null, password, true, LoginType.BIOMETRICS)

                    if (continuation.isActive) continuation.resume(credentials)
                } catch (e: Exception) {

                    // Clearing the password and disabling biometrics leaves no undecodable saved
                    // login behind.
                    helper.onClearPassword()


                    helper.disableBiometrics()
                    AppLogger.e(e, "Error decoding saved password")
                    if (continuation.isActive) {
                        continuation.resume(null)
                    }
                }
            }
                ?: run { if (continuation.isActive) continuation.resume(null) }
        }
            ?: run { if (continuation.isActive) continuation.resume(null) }
    }
}
