/*
 * Base iterator over a node buffer: reset sets the buffer, the end size and the start index, and
 * hasNext holds while index is below size.
 */
package obfuscated

internal abstract class PersistentHashMapIterator<K, V, T> : Iterator<T> {

    @JvmField
    var buffer: Array<Any?> = MapTrieNode.EMPTY.buffer

    @JvmField
    var size: Int = 0

    @JvmField
    var index: Int = 0

    fun reset(size: Int, index: Int, buffer: Array<Any?>) {
        this.buffer = buffer
        this.size = size
        this.index = index
    }

    override fun hasNext(): Boolean = index < size
}
