/*
 * Open-addressing set of keys with a parallel int array. Each slot has one metadata byte packed
 * into longs: a 7-bit tag when full, 128 when empty, 254 when deleted and 255 for the end
 * sentinel. insertOrFind matches tags 8 bytes at a time. On a miss it claims the slot from
 * probeEmptySlot, and it calls rehash first when growthLeft is spent. Every writer must keep
 * count, growthLeft and the copy of the first seven bytes after the sentinel in step.
 */
package obfuscated

internal class ScatterSet<T>(capacity: Int) : KeySetBase<T>() {
    /**
     * Counts empty slots that may still be filled before a rehash. markDeleted never raises it
     * again.
     */
    var growthLeft = 0

    constructor() : this(6)

    init {
        require(capacity >= 0) { "Capacity must be a positive value." }
        allocate(capacity = capacityForSize(capacity))
    }

    fun insertOrFind(element: T): Int {
        // Spread the hash; its low 7 bits are the tag stored in the metadata
        var hash = element.hashCode() * -862048943
        // Folds the low half into the high half: the tag bits stay the same and h2 gets mixed. For
        // example, 0x00010001 becomes 0x00000001.
        hash = hash xor (hash shl 16)

        val h2 = hash ushr 7
        val tag = hash.toLong() and 0x7F

        var index = h2 and mask
        var probeOffset = 0

        while (true) {
            // Read the 8 metadata bytes of the group starting at index
            val slot = index shr 3
            val shift = (index and 7) shl 3
            // JVM shifts by 64 act as shifts by 0, so the mask from -shift shr 63 drops the second
            // long when shift is 0. For index 13 (slot 1, shift 40) this reads bytes 13 to 20.
            val g = ((metadata[slot + 1] shl (64 - shift)) and (-shift.toLong() shr 63)) or (metadata[slot] ushr shift)
            // Bytes of the group that hold this tag
            val x = g xor (tag * 0x0101010101010101L)
            // This trick can flag extra bytes beside a real match, so each candidate is confirmed
            // by comparing keys.
            var m = x.inv() and (x - 0x0101010101010101L) and 0x8080808080808080UL.toLong()
            while (m != 0L) {
                // Turns the lowest flagged high bit into a byte offset from 0 to 7.
                val i = (index + (m.countTrailingZeroBits() shr 3)) and mask
                if (keys[i] == element) {
                    return i
                }
                m = m and (m - 1L)
            }
            // An empty slot in the group ends the search
            if (((g.inv() shl 6) and g and 0x8080808080808080UL.toLong()) != 0L) {
                var targetIndex = probeEmptySlot(h2)
                // Reusing a deleted byte (254) needs no growth room. Only claiming an empty slot
                // while growthLeft is 0 rebuilds the table and searches again.
                if (growthLeft == 0 && ((metadata[targetIndex shr 3] shr ((targetIndex and 7) shl 3)) and 0xFFL) != 254L) {
                    if (mask > 8) {
                        if (count.toULong() * 32UL <= mask.toULong() * 25UL) {
                            rehash(capacity = growCapacity(mask))
                        } else {
                            rehash(capacity = growCapacity(mask))
                        }
                    } else {
                        rehash(capacity = growCapacity(mask))
                    }
                    targetIndex = probeEmptySlot(h2)
                }
                count += 1
                val targetSlot = targetIndex shr 3
                val targetShift = (targetIndex and 7) shl 3
                val previous = metadata[targetSlot]
                // Only a previously empty slot uses up growth room
                growthLeft -= if (((previous shr targetShift) and 0xFFL) == 128L) 1 else 0
                metadata[targetSlot] = (previous and (255L shl targetShift).inv()) or (tag shl targetShift)

                // The first group is mirrored after the end of the table
                val firstGroupIndex = mask and 7
                // With mask 15, index 3 maps to 12 + 7 = 19, its copy after the sentinel at 15;
                // index 10 maps to 10, so the same byte is rewritten.
                val mirroredIndex = firstGroupIndex + ((targetIndex - 7) and mask)
                val mirroredSlot = mirroredIndex shr 3
                val mirroredShift = (mirroredIndex and 7) shl 3
                metadata[mirroredSlot] = ((255L shl mirroredShift).inv() and metadata[mirroredSlot]) or (tag shl mirroredShift)

                // A claimed slot at 5 returns -6, while a found key returns its index of 0 or
                // more.
                return targetIndex.inv()
            }

            // The step grows by 8 each round, so groups start 8, 24 and 48 bytes past the first.
            probeOffset += 8
            index = (index + probeOffset) and mask
        }
    }

    fun allocate(capacity: Int) {
        mask = if (capacity > 0) {
            maxOf(7, highestBitMask(capacity))
        } else {
            0
        }

        // An empty table shares the common empty metadata
        val metadata = if (mask == 0) {
            EmptyGroup
        } else {
            // The array needs mask + 1 bytes plus 7 copied bytes, rounded up to whole longs: mask
            // 15 needs 23 bytes and gets 3 longs.
            LongArray(((mask + 15) and 7.inv()) shr 3).also { arrayFill(it) }
        }
        this.metadata = metadata
        // Mark the end of the table with a sentinel byte
        val sentinelSlot = mask shr 3
        // Neither the tag match nor either free-slot test accepts 255, so no probe settles on this
        // byte.
        val sentinel = 255L shl ((mask and 7) shl 3)
        metadata[sentinelSlot] = (metadata[sentinelSlot] and sentinel.inv()) or sentinel
        // Subtracting count means that, during a rehash, the elements being moved already use up
        // room.
        growthLeft = shrinkCapacity(mask) - count
        keys = arrayOfNulls(mask)
        values = IntArray(mask)
    }

    fun markDeleted(index: Int) {
        count -= 1

        val slot = index shr 3
        val shift = (index and 7) shl 3
        // Writing 254 instead of 128 lets later searches probe past this slot.
        metadata[slot] = (metadata[slot] and (255L shl shift).inv()) or (254L shl shift)
        // Mark the mirrored copy as deleted too
        val mirroredIndex = ((index - 7) and mask) + (mask and 7)
        val mirroredSlot = mirroredIndex shr 3
        val mirroredShift = (mirroredIndex and 7) shl 3
        metadata[mirroredSlot] = (metadata[mirroredSlot] and (255L shl mirroredShift).inv()) or (254L shl mirroredShift)

        // Only the key is cleared; values[index] keeps its old int.
        keys[index] = null
    }

    fun rehash(capacity: Int) {
        val m = metadata
        val k = keys
        val v = values
        val oldMask = mask

        // allocate replaces all three arrays, so the old ones are held first; count is unchanged.
        allocate(capacity)

        val kD = keys
        val vD = values

        for (i in 0 until oldMask) {
            // Bytes of 128 and above are empty, deleted or the sentinel, so only full slots move.
            if (((m[i shr 3] shr ((i and 7) shl 3)) and 0xFFL) >= 128L) {
                continue
            }

            val key = k[i]
            var hash = key.hashCode() * -862048943
            hash = hash xor (hash shl 16)

            // Old keys are distinct, so the first free slot is taken without comparing keys, and
            // growthLeft is not touched.
            val index2 = probeEmptySlot(h2 = hash ushr 7)
            val tag = hash.toLong() and 0x7F

            val slot = index2 shr 3
            val shift = (index2 and 7) shl 3
            metadata[slot] = (metadata[slot] and (255L shl shift).inv()) or (tag shl shift)

            val firstGroupIndex = mask and 7
            val mirroredIndex = firstGroupIndex + ((index2 - 7) and mask)
            val mirroredSlot = mirroredIndex shr 3
            val mirroredShift = (mirroredIndex and 7) shl 3
            metadata[mirroredSlot] = (metadata[mirroredSlot] and (255L shl mirroredShift).inv()) or (tag shl mirroredShift)

            kD[index2] = key
            vD[index2] = v[i]
        }
    }

    fun probeEmptySlot(h2: Int): Int {
        var index = h2 and mask
        var probeOffset = 0
        while (true) {
            // Read the 8 metadata bytes of the group starting at index
            val slot = index shr 3
            val shift = (index and 7) shl 3
            val value = ((metadata[slot + 1] shl (64 - shift)) and (-shift.toLong() shr 63)) or (metadata[slot] ushr shift)
            // A set high bit with a clear low bit selects 128 and 254 but not 255 or full bytes.
            val x = (value and (value.inv() shl 7) and 0x8080808080808080UL.toLong())
            if (x != 0L) {
                val bitIndex = x.countTrailingZeroBits() shr 3
                return (index + bitIndex) and mask
            }
            probeOffset += 8
            index = (index + probeOffset) and mask
        }
    }
}
