package de.talvovio.persistence

/**
 * Whether this device could encrypt the stored values (stored by [DataStore] under
 * "device_supports_encryption_key"); UNKNOWN before the first check.
 */
enum class DeviceSupportsEncryption {
    TRUE,
    FALSE,
    UNKNOWN,
}
