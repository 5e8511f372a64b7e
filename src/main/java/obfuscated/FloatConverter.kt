/*
 * Two-way conversion between pixel and dp values held as floats.
 */
package obfuscated

interface FloatConverter {
	fun toDp(px: Float): Float
	fun toPx(dp: Float): Float
}
