/*
 * Read-only Map that can also return a snapshot of itself as an untyped value.
 */
package obfuscated

interface SnapshotMap<K, V> : Map<K, V> {
    fun snapshot(): Any
}
