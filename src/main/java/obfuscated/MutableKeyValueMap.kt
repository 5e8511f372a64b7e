package obfuscated

/**
 * Declares no members beyond those inherited from KeyValueMap.
 */
interface MutableKeyValueMap<K, V> : KeyValueMap<K, V>
