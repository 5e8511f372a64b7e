/*
 * Keeps values as JSON in the default MMKV store and exposes single keys as state flows backed by
 * that store. It encrypts each value once the device has shown it can build ciphers. initialize
 * must run first, because every other method uses the lateinit mmkv field and the
 * encryption-support flag that initialize stores. persistentStateFlow reads a key once and caches
 * one PersistentStateFlow per key, and each assignment then comes back through write. write
 * serializes with Gson, picks encrypted or plain storage from the flag and announces the key on
 * changes. The listed crypto exception types delete the key-store entry, wipe all data and surface
 * as PersistenceCorruptedException.
 */
package de.talvovio.persistence

import android.app.Application
import com.getkeepsafe.relinker.ReLinker
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import java.io.Serializable
import java.security.KeyStoreException
import java.security.SecureRandom
import java.security.UnrecoverableEntryException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import kotlin.concurrent.withLock
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.javaType
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import obfuscated.Crypto
import timber.log.Timber

class DataStore {
    /**
     * Set only by initialize; touching any other member first throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var mmkv: MMKV

    @PublishedApi
    internal val persistentFlows = mutableMapOf<String, PersistentStateFlow<*>>()

    /**
     * Every write or remove emits its key and new value here; tryEmit never suspends, and past
     * 1000 unconsumed entries the oldest are dropped.
     */
    internal val changes =
        MutableSharedFlow<Pair<String, Any?>>(extraBufferCapacity = 1000, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    private val crypto = Crypto()

    private val gson = Gson()

    @Suppress("DEPRECATION")
    fun initialize(application: Application) {
        try {
            MMKV.initialize(application)
        } catch (throwable: Throwable) {
            Timber.e(throwable, "Error while initializing MMKV library for persisting data.")
            // If the first initialize throws, the native library is loaded through ReLinker and
            // initialization is retried once; a second failure propagates.
            ReLinker.loadLibrary(application, "mmkv")
            MMKV.initialize(application)
        }
        mmkv = MMKV.defaultMMKV()

        // Read before the cipher check, so the previous run's result decides whether a failure now
        // leaves stored data unreadable.
        val deviceSupportsEncryption = getEncryptionSupport()
        try {
            // This random IV only tests that both cipher modes can be created; nothing is
            // encrypted with it.
            val ivParameterSpec = ByteArray(16)
            SecureRandom().nextBytes(ivParameterSpec)

            crypto.cipher(Cipher.ENCRYPT_MODE, ivParameterSpec)
            crypto.cipher(Cipher.DECRYPT_MODE, ivParameterSpec)
        } catch (exception: Exception) {
            Timber.e(exception, "Error initializing cryptography")
            Timber.w("Device does not support encryption!")

            // Earlier runs stored encrypted data that can no longer be decrypted, so everything is
            // wiped and the flag set to FALSE before throwing; with UNKNOWN or FALSE the data is
            // plain and kept.
            if (deviceSupportsEncryption == DeviceSupportsEncryption.TRUE) {
                clear()
                mmkv.encode("device_supports_encryption_key", DeviceSupportsEncryption.FALSE.name)
                throw PersistenceCorruptedException(Throwable("This device does not support encryption anymore!"))
            } else {
                mmkv.encode("device_supports_encryption_key", DeviceSupportsEncryption.FALSE.name)
            }

            return
        }

        // Data written while the flag was FALSE is plain text, so each string value is removed and
        // rewritten encrypted; with UNKNOWN nothing is migrated.
        if (deviceSupportsEncryption == DeviceSupportsEncryption.FALSE) {
            keys().forEach { key ->
                val value = mmkv.decodeString(key) ?: return@forEach

                mmkv.remove(key)

                putEncrypted(key, value)
            }
        }

        // Written only after the check and any migration succeeded, so later reads and writes take
        // the encrypted path.
        mmkv.encode("device_supports_encryption_key", DeviceSupportsEncryption.TRUE.name)
    }

    fun <T> persistentStateFlow(
        key: String,
        type: KType,
        defaultValue: T,
    ): MutableStateFlow<T> {
        // A null default passes only for a nullable type; otherwise it must be an instance of the
        // type's class, so Int with 0 passes and non-null Int with null fails.
        require((type.isMarkedNullable && defaultValue == null) || (type.classifier as KClass<*>).isInstance(defaultValue)) {
            "Default value '$defaultValue' does not match type '$type'!"
        }

        @Suppress("UNCHECKED_CAST")
        return persistentFlows.computeIfAbsent(key) {
            val value = try {
                read<T>(key, type) ?: defaultValue
            } catch (exception: Exception) {
                events.tryEmit(exception)
                defaultValue
            }

            PersistentStateFlow(
                dataStore = this@DataStore,
                key = key,
                type = type,
                defaultValue = defaultValue,
                state = MutableStateFlow(value)
            )
        } as MutableStateFlow<T>
    }

    /**
     * Replays up to 1000 recent exceptions to each new collector, so failures raised before anyone
     * collects are still seen.
     */
    internal val events =
        MutableSharedFlow<Exception>(replay = 1000, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    fun write(value: Any?, key: String) {
        // Null means absent: the key is deleted rather than stored as JSON null.
        if (value == null) {
            mmkv.remove(key)
        } else {
            // Serializes by the runtime class of value, not by the flow's declared type.
            val json = gson.toJson(value, value.javaClass)

            if (getEncryptionSupport() == DeviceSupportsEncryption.TRUE) {
                putEncrypted(key, json)
            } else {
                mmkv.encode(key, json)
            }
        }

        // Emitted for both stores and deletions, after storage has been updated.
        changes.tryEmit(key to value)
    }

    internal fun remove(key: String) {
        mmkv.remove(key)
        // Setting the inner state directly, not through the flow's value setter, keeps the default
        // from being written back to storage.
        persistentFlows[key]?.let { flow ->
            @Suppress("UNCHECKED_CAST")
            (flow as PersistentStateFlow<Any?>).state.value = flow.defaultValue
            changes.tryEmit(key to flow.defaultValue)
        }
    }

    internal fun clear() {
        (keys() + persistentFlows.keys).forEach { key ->
            remove(key)
        }
    }

    /**
     * The migration and encryption-flag entries are bookkeeping, hidden from callers and from
     * clear, so the flag survives a wipe.
     */
    internal fun keys(): Set<String> {
        return mmkv.allKeys()
            .orEmpty()
            .filterNot { key -> key == "migrated_key" || key == "device_supports_encryption_key" }
            .toSet()
    }

    private fun getEncryptionSupport(): DeviceSupportsEncryption {
        // A missing flag reads as UNKNOWN, the state before any initialize has finished.
        return mmkv.decodeString("device_supports_encryption_key")?.let { DeviceSupportsEncryption.valueOf(it) }
            ?: DeviceSupportsEncryption.UNKNOWN
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun <T> read(key: String, type: KType): T? {
        // The storage format follows the flag: encrypted values are stored as byte arrays, plain
        // ones as strings.
        val value = if (getEncryptionSupport() == DeviceSupportsEncryption.TRUE) {
            try {
                val encryptedValueBytes = mmkv.decodeBytes(key) ?: return null

                // The first 16 bytes hold the IV, the rest is the cipher text.
                val iv = ByteArray(16)
                encryptedValueBytes.copyInto(iv, 0, 0, 16)

                val valueBytes = ByteArray(encryptedValueBytes.size - 16)
                encryptedValueBytes.copyInto(valueBytes, 0, 16, encryptedValueBytes.size)

                crypto.cipher(Cipher.DECRYPT_MODE, iv)
                    .doFinal(valueBytes)
                    .let { String(it, charset) }
            } catch (exception: Exception) {
                handleError(exception)
            }
        } else {
            mmkv.decodeString(key)
        }

        if (value == null) {
            return null
        }

        // The full KType, with generic arguments, is converted so Gson can rebuild types such as
        // List<String>.
        return gson.fromJson<T>(value, type.javaType)
    }

    private fun putEncrypted(key: String, value: String) {
        try {
            val bytes = value.toByteArray(charset)

            // The stored bytes must match what read splits apart: a 16-byte IV followed by the
            // cipher text.
            val encoded = crypto.encrypt(bytes)

            mmkv.encode(key, encoded)
        } catch (exception: Exception) {
            handleError(exception)
        }
    }

    private fun handleError(exception: Exception): Nothing {
        Timber.e(exception)

        // These types mean the key or the stored bytes are unusable; any other exception is
        // rethrown unchanged.
        val mustClear = when (exception) {
            is BadPaddingException,
            is IllegalStateException,
            is IllegalBlockSizeException,
            is KeyStoreException,
            is UnrecoverableEntryException,
            -> true

            else -> false
        }

        if (mustClear) {
            crypto.lock.withLock {
                // Dropping the key entry as well as the data means the next cipher use starts
                // without the old key.
                crypto.keyStore.deleteEntry("persistence_secret_key")
            }
            clear()
            // Callers see one exception type for every wipe, with the original kept as cause.
            throw PersistenceCorruptedException(exception)
        } else {
            throw exception
        }
    }

    private companion object {
        /**
         * Used both to encode before encryption and to decode after decryption, so the two
         * directions match.
         */
        private val charset = Charsets.UTF_8
    }
}
