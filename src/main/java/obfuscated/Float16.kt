/*
 * Converts between 32-bit floats and 16-bit half-precision bit patterns, and orders Float16 values
 * by their float value. halfToFloat widens a half exactly; floatToHalf narrows with rounding,
 * turning overflow into infinity and tiny values into subnormals or zero.
 */
package obfuscated

@HalfPrecision
public class Float16 private constructor(public val bits: Short) : Comparable<Float16> {

    override fun compareTo(other: Float16): Int = halfToFloat(bits).compareTo(halfToFloat(other.bits))

    public companion object {
        private const val SIGNIFICAND_MASK: Int = 1023

        private const val EXPONENT_SHIFT: Int = 10

        private const val SIGN_BIT_MASK: Int = 32768

        private const val EXPONENT_USED_BITS_MASK: Int = 31

        @JvmField
        val HALF: Float

        init {
            floatToHalf(1.0F)
            floatToHalf(-1.0F)
            // HALF must be set before halfToFloat meets a subnormal, since that path subtracts it.
            HALF = Float.fromBits(1056964608)
        }

        public fun halfToFloat(h: Short): Float {
            val bits: Int = h.toInt()
            val s: Int = bits and SIGN_BIT_MASK
            // The 0xffff mask drops the sign extension from toInt so the shift reads only the five
            // exponent bits; s keeps the sign bit, which shl 16 later moves to bit 31.
            var e: Int = (bits and 0xffff) ushr EXPONENT_SHIFT and EXPONENT_USED_BITS_MASK
            val m: Int = bits and SIGNIFICAND_MASK
            var outM: Int
            if (e == 0) {
                if (m != 0) {
                    // Subnormal: (0.5 + m * 2^-24) - 0.5 yields m * 2^-24
                    val f: Float = Float.fromBits(m + 1056964608) - HALF
                    return if (s != 0) -f else f
                }
                outM = 0
            } else {
                outM = m shl 13
                if (e == EXPONENT_USED_BITS_MASK) {
                    e = 255
                    if (outM != 0) {
                        outM = outM or 0x400000
                    }
                } else {
                    // Rebias the exponent: a half exponent of 15 becomes 127, so bits with e = 15
                    // and m = 0 give 1.0f.
                    e += 127 - 15
                }
            }
            return Float.fromBits((e shl 23) or (s shl 16) or outM)
        }

        public fun floatToHalf(f: Float): Short {
            val bits: Int = f.toRawBits()
            val s: Int = bits ushr 31
            var e: Int = bits ushr 23 and 255
            val m: Int = bits and 8388607
            var outE: Int = EXPONENT_USED_BITS_MASK
            var outM: Int = 0
            if (e == 255) {
                if (m != 0) {
                    outM = 512
                }
                return ((s shl 15) or (outE shl EXPONENT_SHIFT) or outM).toShort()
            }

            e -= 127 - 15
            when {
                e >= 31 -> {
                    // Overflow becomes infinity
                    return ((s shl 15) or (outE shl EXPONENT_SHIFT) or outM).toShort()
                }
                e <= 0 -> {
                    outE = 0
                    // Values too small even for a subnormal half, with e below -10, flush to
                    // signed zero.
                    if (e >= -10) {
                        val shifted: Int = (m or 8388608) shr (1 - e)
                        outM = (if ((shifted and 4096) != 0) shifted + 8192 else shifted) shr 13
                    }
                    return ((s shl 15) or (outE shl EXPONENT_SHIFT) or outM).toShort()
                }
                else -> {
                    outM = m shr 13
                    // Rounds to nearest: when the highest dropped bit is set, adding 1 to the
                    // joined exponent and significand lets a carry move into the exponent.
                    // Example: 1.0F has e = 127 - 112 = 15 and m = 0, giving 15 shl 10 = 15360.
                    if ((bits and 4096) != 0) {
                        return ((((e shl EXPONENT_SHIFT) or outM) + 1) or (s shl 15)).toShort()
                    }
                    outE = e
                    return ((s shl 15) or (outE shl EXPONENT_SHIFT) or outM).toShort()
                }
            }
        }
    }
}
