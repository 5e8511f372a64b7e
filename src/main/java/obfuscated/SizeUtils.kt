package obfuscated

val masks = longArrayOf(-0x7f7f7f7f7f7f7f01L, -0x1L)

private val emptyTable = OpenHashMap<Any?, Any?>(0)


/**
 * Returns seven eighths of the given capacity, or 6 for a capacity of 7.
 */
fun shrinkCapacity(capacity: Int): Int {
    return when (capacity) {
        // The general formula would give 7 - 7 / 8 = 7, so 7 is mapped to 6 directly.
        7 -> 6
        else -> {
            val newCapacity = capacity / 8
            // For example, 16 gives 16 - 2 = 14.
            capacity - newCapacity
        }
    }
}


/**
 * Returns twice the given capacity plus one, or 6 for a capacity of 0.
 */
fun growCapacity(capacity: Int): Int {
    return if (capacity == 0) {
        6
    } else {
        capacity * 2 + 1
    }
}


/**
 * @return a mask with every bit set up to and including the highest set bit, or 0 when not positive.
 */
fun Int.highestBitMask(): Int {
    // For example, 5 has 29 leading zeros, and -1 ushr 29 gives 7.
    return if (this > 0) -0x1 ushr Integer.numberOfLeadingZeros(this) else 0
}


/**
 * Adds one slot for every seven slots beyond the first to the given capacity; 7 becomes 8.
 */
fun expandCapacity(capacity: Int): Int {
    return when (capacity) {
        // Without this case, 7 would give 6 / 7 + 7 = 7.
        7 -> 8
        else -> (capacity - 1) / 7 + capacity
    }
}
