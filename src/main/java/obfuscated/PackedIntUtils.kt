package obfuscated

/**
 * packInts(3, -1) gives 0x00000003FFFFFFFF. Masking keeps the sign of the second value out of the
 * high half.
 */
object PackedIntUtils {
    /**
     * Pack two integers into a Long
     */
    fun packInts(val1: Int, val2: Int): Long =
        val1.toLong().shl(32) or (val2.toLong() and 0xFFFFFFFF)

    /**
     * Splits the packed value into its two ints and packs them again with [packSize].
     */
    fun normalizeInts(packedValue: Long): Long = with(packedValue) {
        // The high 32 bits become the first int and the low 32 bits the second.
        packSize(
            shr(32).toInt(),
            and(0xFFFFFFFF).toInt()
        )
    }
}
