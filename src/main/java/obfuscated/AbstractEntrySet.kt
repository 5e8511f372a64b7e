/*
 * Narrows set membership and removal for map-entry elements to two abstract hooks, which accept
 * any Map.Entry with matching key and value types.
 */
package obfuscated

public abstract class AbstractEntrySet<E, K, V> : AbstractSizedSet<E>() where E : Map.Entry<K, V> {
    public final override operator fun contains(element: E): Boolean {
        return this.containsEntry(element);
    }

    public abstract fun containsEntry(element: Map.Entry<K, V>): Boolean

    public final override fun remove(element: E): Boolean {
        return this.removeEntry(element);
    }

    public abstract fun removeEntry(element: Map.Entry<K, V>): Boolean
}
