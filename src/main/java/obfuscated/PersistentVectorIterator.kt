/*
 * Bidirectional list iterator over a persistent vector whose elements sit in a trie root followed
 * by a tail array. next and previous use the trie iterator while the position lies within the
 * root, and index the tail otherwise.
 */
package obfuscated

import java.util.NoSuchElementException

internal class PersistentVectorIterator<T>(
    index: Int,
    size: Int,
    height: Int,
    root: Array<Any?>,
    tail: Array<Any?>,
) : u<T>(index, size) {

    private val tail: Array<T>
    private val trieIterator: if5<T>

    init {
        // number of elements held in the root; the rest is in the tail
        val rootSize = (size - 1) and 0x1f.inv()
        @Suppress("UNCHECKED_CAST")
        this.tail = tail as Array<T>

        // The start index is clamped to rootSize, so a start inside the tail leaves the trie
        // iterator at its end.
        trieIterator = if5(root, index.coerceAtMost(rootSize), rootSize, height)
    }

    override fun next(): T {
        if (!hasNext()) {
            throw NoSuchElementException()
        }
        return if (trieIterator.hasNext()) {
            a++
            trieIterator.next()
        } else {
            tail[a++ - trieIterator.b]
        }
    }

    override fun previous(): T {
        if (!hasPrevious()) {
            throw NoSuchElementException()
        }
        // Uses a strict > so that a position exactly at the trie boundary steps back into the
        // trie.
        return if (a > trieIterator.b) {
            tail[--a - trieIterator.b]
        } else {
            a--
            trieIterator.previous()
        }
    }
}
