/*
 * Read-only set view of a dm3 map's keys. Membership and size delegate to the map, and iteration
 * builds a cn3 over the map's d with an 8-element rf5 array.
 */
package obfuscated

internal class KeySet<K, V> internal constructor(val map: dm3<K, V>) : j0<K>(),
    h32<K> {

    override fun contains(element: K): Boolean = map.containsKey(element)

    override fun f(): Int = map.g()

    override fun iterator(): Iterator<K> {
        return cn3(map.d, Array<nf5<K, V>>(8) { rf5() })
    }
}
