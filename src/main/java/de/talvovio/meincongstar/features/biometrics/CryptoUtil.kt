/*
 * Produces AES/CBC/PKCS7 ciphers from a single AndroidKeyStore key stored under a fixed alias, and
 * that key requires user authentication. The key store is loaded lazily once and shared by every
 * method. getCipher reads the key, deletes it if it is unrecoverable, creates it when absent, then
 * initializes a cipher for the requested mode and IV.
 */
package de.talvovio.meincongstar.features.biometrics

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties

import java.security.KeyStore
import java.security.UnrecoverableKeyException

import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.IvParameterSpec
import javax.inject.Inject

import obfuscated.Logger
import obfuscated.RetainedMarker
import javax.inject.Singleton

@Singleton
@RetainedMarker
class CryptoUtil @Inject constructor() {


    /**
     * load(null) opens the AndroidKeyStore provider, which has no file or stream to read.
     */
    private val keyStore: KeyStore by lazy {
        KeyStore.getInstance("AndroidKeyStore").also {
            it.load(null)
        }
    }


    /**
     * For decryption, pass the IV saved at encryption time; with null in encrypt mode the provider
     * generates the IV, readable afterwards from cipher.iv.
     */
    fun getCipher(operation: Int, initVector: IvParameterSpec?): Cipher {
        /**
         * Safe retrieve key or just recreate one if the old one is view-able as unrecoverable!
         */
        var keyFromAndroidKeyStore = try {
            keyStore.getKey(KEY_ALIAS, null)
        } catch (e: UnrecoverableKeyException) {
            // Deleting the broken entry sends the code into the null branch below, so a new key is
            // created under the same alias; data encrypted with the old key can no longer be
            // decrypted.
            keyStore.deleteEntry(KEY_ALIAS)
            null.also {
                Logger.error(e, "Key is unrecoverable. We deleted it and have to create a new one!")
            }
        }

        // no key yet => create one in the AndroidKeyStore.
        if (keyFromAndroidKeyStore == null) {
            createKey()
            // Read the key again because createKey returns nothing; the key exists only inside the
            // key store.
            keyFromAndroidKeyStore = keyStore.getKey(KEY_ALIAS, null)
        }

        // handle either with the key retrieved from the keystore or the one just created!
        val cipher = Cipher.getInstance("$ENCRYPTION_ALGORITHM/$BLOCK_MODE/$PADDING")
        // Because the key requires user authentication, this cipher can only encrypt or decrypt
        // after the user has authenticated.
        cipher.init(operation, keyFromAndroidKeyStore, initVector)
        return cipher
    }

    /** Loads the key store (the older biometrics helper calls this at start). */
    fun initKeyStore() {
        // Reading the lazy property forces the key store to load now instead of on the first
        // getCipher call.
        keyStore
    }

    /**
     * The next getCipher call creates a new key.
     */
    fun deleteKey() {
        keyStore.deleteEntry(KEY_ALIAS)
    }

    fun generateKey() = createKey()

    private companion object {
        const val KEY_ALIAS = "TalvovioFingerprintKey"

        const val ENCRYPTION_ALGORITHM = KeyProperties.KEY_ALGORITHM_AES
        const val BLOCK_MODE = KeyProperties.BLOCK_MODE_CBC
        const val PADDING = KeyProperties.ENCRYPTION_PADDING_PKCS7

        fun createKey() {
            val keyGenerator = KeyGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_AES,
                "AndroidKeyStore"
            )

            val keyGenParameterSpec = KeyGenParameterSpec.Builder(
                KEY_ALIAS,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            ).apply {
                setBlockModes(BLOCK_MODE)
                setEncryptionPaddings(PADDING)
                setUserAuthenticationRequired(true)
            }.build()

            keyGenerator.init(keyGenParameterSpec)
            keyGenerator.generateKey()
        }
    }
}
