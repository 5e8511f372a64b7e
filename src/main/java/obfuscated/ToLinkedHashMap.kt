package obfuscated

/**
 * Copies a map into a new [LinkedHashMap] in its iteration order, with the values typed as
 * `Any?` so the copy can be handed to readers that take any value (e.g. the product change's
 * partner lookup, where a key mapped to null stands for "no partner").
 */
fun <K> Map<K, *>.toLinkedHashMap(): LinkedHashMap<K, Any?> = LinkedHashMap<K, Any?>(this)
