/*
 * Read side of a persistent hash map over a TrieNode root. Lookups and removals hash the key, with
 * null hashing to 0, and start at shift 0. Removal returns a new map and leaves this one
 * unchanged.
 */
package obfuscated

open class PersistentHashMapBase<K, V>(
    val node: TrieNode<K, V>,
    override val size: Int,
) : AbstractMap<K, V>(), ImmutableMap<K, V> {
    /**
     * Each access creates a fresh view over this map.
     */
    override val entries: Set<Map.Entry<K, V>>
        get() = MapEntrySet(this)

    override val keys: Set<K>
        get() = KeySet(this)

    override val values: Collection<V>
        get() = ValuesCollection(this)

    override fun containsKey(key: K): Boolean {
        val hashCode = key?.hashCode() ?: 0
        return node.containsKey(hashCode, 0, key)
    }

    @Suppress("UNCHECKED_CAST")
    override fun get(key: K): V? {
        val hashCode = key?.hashCode() ?: 0
        return node.get(hashCode, 0, key) as V?
    }

    override fun builder(): PersistentHashMapBuilder<K, V> = PersistentHashMapBuilder(this)

    fun removeKey(key: Any?, ownership: MutabilityOwnership): PersistentHashMapBase<K, V> {
        val hashCode = key?.hashCode() ?: 0
        // A null result returns this same map; otherwise size moves by sizeDelta, e.g. 5 plus -1
        // gives 4.
        val result = node.remove(hashCode, 0, key, ownership) ?: return this
        return PersistentHashMapBase(result.node, size + result.sizeDelta)
    }

    companion object {
        /**
         * One shared empty map of size 0.
         */
        @JvmField
        val EMPTY: PersistentHashMapBase<Any?, Any?> = PersistentHashMapBase(TrieNode.EMPTY, 0)
    }
}
