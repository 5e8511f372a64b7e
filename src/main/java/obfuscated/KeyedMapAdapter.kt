/*
 * Fixes KeyedMapBase's third type argument to K and forwards both constructor arguments unchanged.
 */
package obfuscated

class KeyedMapAdapter<K, V>(
    root: Root,
    iterators: Array<ReadOnlyIterator2>
) : KeyedMapBase<K, V, K>(root, iterators)
