/*
 * Holds a pool limit, 300 by default, and one ItemPool.
 */
package obfuscated

public sealed class BoundedPool<T, E : PoolEntry<T>> {

    @JvmField
    var limit: Int = 300

    @JvmField
    val pool: ItemPool<E> = ItemPool(null)
}
