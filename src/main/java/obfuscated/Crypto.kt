package obfuscated

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.KeyStore
import java.security.SecureRandom
import java.util.concurrent.locks.ReentrantLock
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import kotlin.concurrent.withLock

/**
 * The cipher of the app's stored values (de.talvovio.persistence.DataStore): AES/CBC/PKCS7 with a
 * key that the Android key store keeps under "persistence_secret_key" (created on first use). An
 * encrypted value is its 16-byte IV followed by the cipher text. Where the key store is not
 * available, [cipher] throws and DataStore keeps values unencrypted.
 */
class Crypto {
    val lock = ReentrantLock()

    val keyStore: KeyStore by lazy {
        KeyStore.getInstance(KEY_STORE).apply { load(null) }
    }

    private fun secretKey(): SecretKey = lock.withLock {
        (keyStore.getEntry(KEY_ALIAS, null) as? KeyStore.SecretKeyEntry)?.secretKey
            ?: KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE).run {
                init(
                    KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                        // DataStore supplies the IV (stored in front of the value).
                        .setRandomizedEncryptionRequired(false)
                        .build()
                )
                generateKey()
            }
    }

    /** A cipher in [mode] (Cipher.ENCRYPT_MODE / DECRYPT_MODE) with the 16-byte [iv]. */
    fun cipher(mode: Int, iv: ByteArray): Cipher =
        Cipher.getInstance(TRANSFORMATION).apply { init(mode, secretKey(), IvParameterSpec(iv)) }

    /** [bytes] encrypted under a fresh random IV, returned as IV + cipher text. */
    fun encrypt(bytes: ByteArray): ByteArray {
        val iv = ByteArray(16)
        SecureRandom().nextBytes(iv)
        return iv + cipher(Cipher.ENCRYPT_MODE, iv).doFinal(bytes)
    }

    private companion object {
        const val KEY_STORE = "AndroidKeyStore"
        const val KEY_ALIAS = "persistence_secret_key"
        const val TRANSFORMATION = "AES/CBC/PKCS7Padding"
    }
}
