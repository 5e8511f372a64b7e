/*
 * Packs width and height as two 32-bit float bit patterns in one Long, with width high and height
 * low. Both getters throw IllegalStateException for Unspecified, so every member built on them
 * inherits that rule.
 */
package obfuscated

import kotlin.jvm.JvmInline
import kotlin.math.abs
import kotlin.math.min

@ImmutableMarker
@JvmInline
value class Size2(
	val packedValue: Long
) {
	val height: Float
		get() {
			if (packedValue != Unspecified.packedValue) {
				// the height is packed into the lower 32 bits
				return java.lang.Float.intBitsToFloat((packedValue and 0xFFFFFFFFL).toInt())
			}

			throw IllegalStateException("Size is unspecified".toString())
		}
	/**
	 * Uses absolute values, so a size of (-3, 2) gives 2.
	 */
	val minDimension: Float
		get() =
			min(
				abs(width),
				abs(height)
			)
	val width: Float
		get() {
			if (packedValue != Unspecified.packedValue) {
				// the width is packed into the upper 32 bits
				return java.lang.Float.intBitsToFloat((packedValue shr 32).toInt())
			}

			throw IllegalStateException("Size is unspecified".toString())
		}

	/**
	 * Negative sides count as empty, so (-1, 5) is empty.
	 */
	fun isEmpty(): Boolean =
		width <= 0.0F || height <= 0.0F

	override fun toString(): String {
		// Unspecified is checked first, so printing it skips the throwing getters.
		return if (packedValue != Unspecified.packedValue) {
			"Size("
				.plus(formatFloat(width))
				.plus(", ")
				.plus(formatFloat(height))
				.plus(")")
		} else {
			"Size.Unspecified"
		}
	}

	companion object {
		val Zero: Size2 = sizeOf(0.0F, 0.0F)

		/**
		 * packedValue is compared as a Long, so the NaN halves do not defeat the equality checks.
		 */
		val Unspecified: Size2 = sizeOf(Float.NaN, Float.NaN)
	}
}
