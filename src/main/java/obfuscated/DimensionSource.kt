/*
 * Extends ModifierFactory with a Long size and a Float width for implementers.
 */
package obfuscated

interface DimensionSource : ModifierFactory {
	val size: Long
	val width: Float
}
