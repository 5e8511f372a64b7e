/*
 * Provides a random-access list over an array of byte strings plus their int trie, and a recursive
 * builder of that trie from sorted strings. buildTrie appends 32-bit ints for one index range at
 * one depth. Where the strings differ at that byte it writes a select node; otherwise it writes a
 * scan node over their shared bytes. Child nodes go to a separate buffer that is appended after
 * the parent, and offsets count ints and are written negated.
 */
package obfuscated

import okio.ByteString
import java.util.RandomAccess

class ByteStringList(
    val byteStrings: Array<ByteString>,
    val trie: IntArray,
) : ContingentTypeIterable<ByteString>(), RandomAccess {
    override val size: Int
        get() = byteStrings.size

    override operator fun get(index: Int): ByteString = byteStrings[index]

    companion object {
        /**
         * byteStringOffset is the int position where trieBytes will begin in the final trie, and
         * intCount[i] is the value written where string i ends.
         */
        fun buildTrie(
            byteStringOffset: Long,
            trieBytes: Buffer2,
            fromIndex: Int,
            byteStrings: List<ByteString>,
            indexFrom: Int,
            indexTo: Int,
            intCount: MutableList<Int>
        ) {
            // The range must be non-empty, and every string in it must reach fromIndex.
            require(indexFrom < indexTo) { "Failed requirement." }

            for (i in indexFrom until indexTo) {
                require(
                    byteStrings[i].size >= fromIndex
                ) { "Failed requirement." }
            }

            var from = byteStrings[indexFrom]
            val to = byteStrings[indexTo - 1]

            var result = -1
            var newIndexFrom = indexFrom

            // A string that ends exactly at this depth is the range's prefix. Its value becomes
            // the node result and it leaves the range; otherwise result stays -1.
            if (fromIndex == from.size) {
                result = intCount[newIndexFrom]
                newIndexFrom++
                from = byteStrings[newIndexFrom]
            }

            if (from.getByte(fromIndex) != to.getByte(fromIndex)) {
                // Select node: one entry per distinct byte at fromIndex.
                var selectChoiceCount = 1

                for (i in newIndexFrom + 1 until indexTo) {
                    if (byteStrings[i - 1].getByte(fromIndex) != byteStrings[i].getByte(fromIndex)) {
                        selectChoiceCount++
                    }
                }
                // The header is 2 ints plus 2 per choice. For ["a","b"] at offset 0 with intCount
                // [7, 9], count is 2 and childrenOffset is 6, and the node is 2, -1, a, b, 7, 9.
                val childrenOffset = byteStringOffset + (trieBytes.size / 4L) + 2 + selectChoiceCount * 2L

                trieBytes.writeInt(selectChoiceCount)
                trieBytes.writeInt(result)

                for (i in newIndexFrom until indexTo) {
                    val byte = byteStrings[i].getByte(fromIndex)
                    if (i == newIndexFrom || byte != byteStrings[i - 1].getByte(fromIndex)) {
                        trieBytes.writeInt(byte.toInt() and 0xff)
                    }
                }

                val childBytes = Buffer2()
                var i = newIndexFrom
                while (i < indexTo) {
                    val byte = byteStrings[i].getByte(fromIndex)
                    val rangeEnd = run {
                        var j = i + 1
                        while (j < indexTo) {
                            if (byte != byteStrings[j].getByte(fromIndex)) {
                                return@run j
                            }
                            j++
                        }
                        indexTo
                    }

                    // A lone string that ends right after this byte stores its value directly. Any
                    // other run gets a negated child pointer and is built recursively.
                    if (i + 1 == rangeEnd && fromIndex + 1 == byteStrings[i].size) {
                        trieBytes.writeInt(intCount[i])
                    } else {
                        trieBytes.writeInt(-(childrenOffset + (childBytes.size / 4L)).toInt())
                        buildTrie(childrenOffset, childBytes, fromIndex + 1, byteStrings, i, rangeEnd, intCount)
                    }
                    i = rangeEnd
                }

                trieBytes.writeBuffer(childBytes)
            } else {
                // Scan node: the bytes shared by the whole range.
                val prefixLength = minOf(from.size, to.size)

                var toIndex = fromIndex
                while (toIndex < prefixLength && from.getByte(toIndex) == to.getByte(toIndex)) {
                    toIndex++
                }

                // Counts the negated scan length, the result, the shared bytes and the closing
                // value or pointer; a lone "abc" at depth 0 gives 6 ints.
                val indexesLength = 1 + (toIndex - fromIndex) + 1 + 1

                val dataOffset = byteStringOffset + (trieBytes.size / 4L) + indexesLength
                trieBytes.writeInt(-(toIndex - fromIndex))
                trieBytes.writeInt(result)

                for (i in fromIndex until toIndex) {
                    trieBytes.writeInt(from.getByte(i).toInt() and 0xff)
                }

                if (newIndexFrom + 1 == indexTo) {
                    check(toIndex == byteStrings[newIndexFrom].size) {
                        "Check failed."
                    }
                    trieBytes.writeInt(intCount[newIndexFrom])
                } else {
                    val childBytes = Buffer2()
                    // childBytes is still empty here, so the pointer is dataOffset, the first int
                    // after this node.
                    trieBytes.writeInt(-(dataOffset + (childBytes.size / 4L)).toInt())
                    buildTrie(dataOffset, childBytes, toIndex, byteStrings, newIndexFrom, indexTo, intCount)
                    trieBytes.writeBuffer(childBytes)
                }
            }
        }
    }
}
