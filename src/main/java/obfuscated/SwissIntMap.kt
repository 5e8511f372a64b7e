/*
 * Implements an open-addressing Int-to-Int hash table whose metadata holds one control byte per
 * slot, packed eight to a Long. rawAllocate sizes the control bytes, keys and values together and
 * marks the end with a sentinel byte. findSlot scans eight control bytes at a time for a free
 * slot. rehash allocates fresh storage and reinserts every occupied old entry. capacity serves
 * both as slot count and as the probe mask.
 */
package obfuscated

class SwissIntMap(
    initialCapacity: Int = 0
) : SwissHashBase(0) {

    /**
     * Set by rawAllocate to SizeUtils.shrinkCapacity(capacity) minus the current size.
     */
    var growthLeft: Int = 0

    init {
        // the requested capacity is not used; storage always starts sized for six entries
        rawAllocate(SizeUtils.requiredCapacity(6))
    }

    /**
     * Probes from intKeyHash masked by capacity, then jumps by 8, 16, 24 slots and so on, each
     * step wrapped by the mask. It returns the first slot whose control byte qualifies. It loops
     * forever if none does, so the table must keep at least one free slot.
     */
    fun findSlot(intKeyHash: Int): Int {
        val mask = capacity
        var currentGroupIndex = intKeyHash and mask
        var stride = 0

        while (true) {
            val groups = metadata
            val wordIndex = currentGroupIndex shr 3
            val wordShift = (currentGroupIndex and 7) shl 3

            // read eight control bytes starting at the slot, spanning two words
            val low = groups[wordIndex] ushr wordShift
            // When wordShift is 0, a shift by 64 acts as a shift by 0 on the JVM. The mask from
            // -wordShift shr 63 is then 0, which drops the second word; any nonzero shift gives an
            // all-ones mask.
            val group = ((groups[wordIndex + 1] shl (64 - wordShift)) and (-wordShift.toLong() shr 63)) or low

            // bytes with the high bit set mark empty or deleted slots
            val candidates = group and (group.inv() shl 7) and -0x7f7f7f7f7f7f7f80L
            // A byte is picked only if its top bit is set and its lowest bit is clear, so the 255
            // sentinel is never returned. Trailing zeros divided by 8 give the byte offset: a hit
            // in byte 2 has 23 trailing zeros, giving the start slot plus 2.
            if (candidates != 0L) {
                return (currentGroupIndex + (candidates.countTrailingZeroBits() shr 3)) and mask
            }

            stride += 8
            currentGroupIndex = (currentGroupIndex + stride) and mask
        }
    }

    fun rawAllocate(bucketCount: Int) {
        // A bucket count of 0 or less gives zero slots and the shared SizeUtils.EMPTY_GROUP; any
        // positive count gets at least 7 slots.
        val groupCount = if (bucketCount > 0) {
            kotlin.math.max(
                7,
                SizeUtils.highestBitMask(bucketCount)
            )
        } else {
            0
        }
        capacity = groupCount

        val groups: LongArray
        if (groupCount == 0) {
            groups = SizeUtils.EMPTY_GROUP
        } else {
            // Word count is slots plus 15, rounded down to a multiple of 8, then divided by 8.
            // E.g. 7 slots give 2 words, room for the slots, the sentinel and the cloned bytes.
            groups = LongArray(
                (groupCount + 15) and 7.inv() shr 3
            )
            ArrayUtils.fillEmpty(groups)
        }

        metadata = groups

        // sentinel byte marking the end of the control bytes
        val lastWordIndex = groupCount shr 3
        // Sets the byte at position groupCount to 255; for 7 slots that is byte 7 of word 0.
        val sentinel = 255L shl ((groupCount and 7) shl 3)
        groups[lastWordIndex] = groups[lastWordIndex] and sentinel.inv() or sentinel

        // Computed after capacity is set; size itself is not changed here.
        growthLeft = SizeUtils.shrinkCapacity(capacity) - size

        keys = IntArray(
            groupCount
        )
        values = IntArray(
            groupCount
        )
    }

    /**
     * Old arrays and mask are captured first because rawAllocate overwrites metadata, keys, values
     * and capacity, and findSlot then probes the new metadata.
     */
    fun rehash(newBucketCount: Int) {
        val oldGroups = metadata
        val oldKeys = keys
        val oldVals = values
        val oldMask = capacity

        rawAllocate(newBucketCount)

        val newKeys = keys
        val newVals = values

        for (i in 0 until oldMask) {
            // A control byte below 128 has its top bit clear, which marks an occupied slot; only
            // those entries are moved.
            if (oldGroups[i shr 3] shr ((i and 7) shl 3) and 255L < 128L) {
                val key = oldKeys[i]

                // Mixes the key by a multiply and a 16-bit left-shift xor. The bits above the low
                // 7 choose the start slot, and the low 7 go into the control byte.
                val h1 = key * -862048943
                val hash1 = h1 xor (h1 shl 16)
                val firstSlot = findSlot(hash1 ushr 7)

                val h2Bits = hash1 and 127

                metadata[firstSlot shr 3] =
                    metadata[firstSlot shr 3] and (255L shl ((firstSlot and 7) shl 3)).inv() or (h2Bits.toLong() shl ((firstSlot and 7) shl 3))

                // mirror the control byte into the cloned trailing group
                val mirrorSlot = ((firstSlot - 7) and capacity) + (capacity and 7)
                // Slots below 7 map to capacity plus 1 plus the slot, e.g. capacity 7 and slot 0
                // give 8. For capacity 15, slot 10 maps to itself, so this write repeats the one
                // above.
                metadata[mirrorSlot shr 3] =
                    metadata[mirrorSlot shr 3] and (255L shl ((mirrorSlot and 7) shl 3)).inv() or (h2Bits.toLong() shl ((mirrorSlot and 7) shl 3))

                // Key and value go to the same index as the control byte, keeping the three arrays
                // aligned.
                newKeys[firstSlot] = key
                newVals[firstSlot] = oldVals[i]
            }
        }
    }
}
