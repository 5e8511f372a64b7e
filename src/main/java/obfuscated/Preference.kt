package obfuscated

/**
 * Pairs a String key with a nullable Long value, compared by data-class equality.
 */
data class Preference(val key: String, val value: Long?)
