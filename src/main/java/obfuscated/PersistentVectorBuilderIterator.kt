/*
 * Fail-fast iteration: indexes below the leaf iterator's size come from a TrieLeafIterator, and
 * higher ones come from builder.g after subtracting that size. Each change the iterator makes goes
 * through the builder, then refreshes size, expectedModCount and the leaf iterator. Iteration
 * continues after the iterator's own changes, but any other change to the builder makes the next
 * call throw.
 */
package obfuscated

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.PersistentVectorBuilder
import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

/**
 * Implementation of [ListIterator] over elements of [PersistentVectorBuilder].
 */
class PersistentVectorBuilderIterator<T>(
    val builder: PersistentVectorBuilder<T>,
    index: Int
) : ListIteratorBase<T>(index, builder.f()) {

    /**
     * Checked against builder.F() before every operation; only this iterator's own changes update
     * it.
     */
    var expectedModCount = builder.F()
    /**
     * Index of the element last returned, or -1 after add or remove, when remove and set throw.
     */
    var lastIteratedIndex: Int = -1

    /**
     * Null when builder.f is null; every element is then read from builder.g by index.
     */
    var leafIterator: TrieLeafIterator<out T>? = null

    init {
        resetLeafIterator()
    }

    override fun add(element: T) {
        checkForComodification()
        builder.add(index, element)
        // Stepping past the inserted element means next returns the element that followed it.
        index++
        size = builder.f()
        expectedModCount = builder.F()
        lastIteratedIndex = -1
        resetLeafIterator()
    }

    fun checkForComodification() {
        if (expectedModCount != builder.F())
            throw ConcurrentModificationException()
    }

    fun resetLeafIterator() {
        val root = builder.f
        if (root == null) {
            leafIterator = null
        } else {
            // leaves hold 32 elements, each trie level consumes 5 bits of the index
            val lastLeafIndex = (builder.s - 1) and 0x1f.inv()
            val preRootIndex = if (index > lastLeafIndex) lastLeafIndex else index // the index may point past the last leaf, into the tail

            // e.g. d = 5 gives 2 path entries.
            val steps = builder.d / 5 + 1

            val li = leafIterator
            // An existing leaf iterator is reused, and its path array is grown only when too
            // short.
            if (li == null) {
                leafIterator = TrieLeafIterator(root, preRootIndex, lastLeafIndex, steps)
            } else {
                li.index = preRootIndex
                li.size = lastLeafIndex
                li.height = steps

                if (li.path.size < steps) {
                    li.path = arrayOfNulls(steps)
                }

                li.path[0] = root
                li.isInRightEdge = preRootIndex == lastLeafIndex

                // At the right edge the path is filled for the preceding index, e.g. 63 when both
                // are 64.
                li.fillPath(preRootIndex - if (preRootIndex == lastLeafIndex) 1 else 0, 1)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun next(): T {
        checkForComodification()
        if (!hasNext()) {
            throw NoSuchElementException()
        }
        lastIteratedIndex = index
        val leafIterator = leafIterator
        return if (leafIterator == null) {
            builder.g[index++] as T
        } else {
            if (leafIterator.hasNext()) {
                index++
                leafIterator.next()
            } else {
                // Past the leaf iterator, e.g. index 66 with size 64 reads g[2].
                builder.g[index++ - leafIterator.size] as T
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun previous(): T {
        checkForComodification()
        if (!hasPrevious()) {
            throw NoSuchElementException()
        }
        lastIteratedIndex = index - 1
        val leafIterator = leafIterator
        return if (leafIterator == null) {
            builder.g[--index] as T
        } else {
            val rootSize = leafIterator.size
            // e.g. index 65 with size 64 reads g[0]; at or below the size, the leaf iterator steps
            // back.
            if (index > rootSize) {
                builder.g[--index - rootSize] as T
            } else {
                index--
                leafIterator.previous()
            }
        }
    }

    override fun remove() {
        checkForComodification()
        val lastIteratedIndex = lastIteratedIndex
        if (lastIteratedIndex == -1) throw IllegalStateException()
        builder.j(lastIteratedIndex)
        // After next the cursor moves back by one; after previous, lastIteratedIndex equals index,
        // so the cursor stays.
        index = lastIteratedIndex.coerceAtMost(index)
        size = builder.f()
        expectedModCount = builder.F()
        this.lastIteratedIndex = -1
        resetLeafIterator()
    }

    override fun set(element: T) {
        checkForComodification()
        val lastIteratedIndex = lastIteratedIndex
        if (lastIteratedIndex == -1) throw IllegalStateException()
        // lastIteratedIndex is kept, so set may be repeated; the leaf iterator is rebuilt from the
        // current root.
        builder[lastIteratedIndex] = element
        expectedModCount = builder.F()
        resetLeafIterator()
    }
}
