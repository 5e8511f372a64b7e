package obfuscated

/**
 * A read-only [Iterator]; removal is not supported.
 */
abstract class ReadOnlyIterator2<K, V, T> : Iterator<T> {
    /**
     * Starts on the empty node's buffer with size 0, so hasNext is false.
     */
    var buffer: Array<Any?> = TrieMapNode.EMPTY.buffer
    var index: Int = 0
    var size: Int = 0

    override fun hasNext(): Boolean = index < size
}
