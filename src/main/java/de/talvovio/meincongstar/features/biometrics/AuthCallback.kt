package de.talvovio.meincongstar.features.biometrics

import android.util.Base64

import javax.crypto.Cipher

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

import androidx.biometric.BiometricPrompt
import obfuscated.Logger

/**
 * Authentication callback used when the password is stored with biometrics.
 *
 * [BiometricsHelper.SavePasswordCallSite] decides how authentication errors
 * are handled.
 */
class AuthCallback(
    private val callSite: BiometricsHelper.SavePasswordCallSite,
    private val helper: BiometricsHelper,
    private val password: String,
    private val continuation: CancellableContinuation<Boolean>,
): BiometricPrompt.AuthenticationCallback() {
    /**
     * Every error ends with a false result, so the suspended store call never waits forever.
     */
    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        /**
         * handle errors depending on the callsite
         */
        when (callSite) {
            // error codes 9 and 7 (lockouts) are not handled here
            BiometricsHelper.SavePasswordCallSite.REGISTER_CHANGE,
            BiometricsHelper.SavePasswordCallSite.LOGIN -> {
                when (errorCode) {
                    9, 7 -> {}
                    else -> { helper.handleError(errorCode, errString) }
                }
            }

            // Unlike the other call sites, every error code reaches handleError here.
            BiometricsHelper.SavePasswordCallSite.CHANGE_SETTING -> {
                helper.handleError(errorCode, errString)
            }
        }

        // Always inform continuation that our authentication
        // has failed so we can keep processing.
        if (continuation.isActive) {
            // isActive is false once the continuation has been resumed or cancelled, so it is
            // never resumed a second time.
            continuation.resume(false)
        }
    }

    override fun onAuthenticationSucceeded(
        result: BiometricPrompt.AuthenticationResult
    ) {
        try {
            // The non-null assertions throw when no crypto object was attached; the catch turns
            // that into a false result.
            val authenticatedCipher: Cipher = result.cryptoObject!!.cipher!!
            val icc = authenticatedCipher.doFinal(this.password.toByteArray())
            val encodedPassword = Base64.encodeToString(icc, Base64.DEFAULT)
            // Ciphertext and IV are both kept as Base64 strings; decryption needs this exact IV
            // together with the ciphertext.
            helper.systemDataStore.loginEncryptedPassword.value = encodedPassword

            // Store the IV the cipher was initialized with as well
            val salt: ByteArray = authenticatedCipher.iv

            val encodedSalt = Base64.encodeToString(salt, Base64.DEFAULT)
            helper.systemDataStore.loginCryptoInitVector.value = encodedSalt

            // We're done with using biometrics!
            if (continuation.isActive) {
                continuation.resume(true)
            }
        } catch (ex: Exception) {
            Logger.error(ex, "failed to encrypt password after login")
            // Always inform continuation that our authentication
            // has failed so we can keep processing.
            if (continuation.isActive) {
                continuation.resume(false)
            }
        }
    }
}
