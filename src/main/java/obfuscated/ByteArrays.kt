/*
 * Byte-array helpers. One compares two byte runs element by element. The other checks an offset
 * and count against a size and throws ArrayIndexOutOfBoundsException, naming all three values,
 * when the range does not fit.
 */
package obfuscated

object ByteArrays {
    const val SENTINEL = -1234567890

    init {
        SegmentBuffer.Cursor()
    }

    fun rangeEquals(
            aOffset: Int,
            bOffset: Int,
            byteCount: Int,
            a: ByteArray,
            b: ByteArray
    ): Boolean {
        // A byteCount of zero returns true; an index past either array throws from the array
        // access.
        for (i in 0 until byteCount) {
            if (a[aOffset + i] != b[bOffset + i]) return false
        }
        return true
    }

    fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
        // The OR of two values is negative if either one is, so a single test rejects both; size -
        // offset avoids overflow from offset + byteCount. For example, size=10, offset=4,
        // byteCount=7 gives 6 < 7 and throws.
        if (offset or byteCount < 0 || offset > size || size - offset < byteCount) {
            throw ArrayIndexOutOfBoundsException(
                    "size=${size} offset=${offset} byteCount=$byteCount"
            )
        }
    }
}
