/*
 * Copies the four padding edges from ColorTokens.dimensions into read-only fields when
 * constructed.
 */
package obfuscated

class DefaultPadding {

	public val start: Float = ColorTokens.dimensions.paddingStart

	public val top: Float = ColorTokens.dimensions.paddingTop

	public val end: Float = ColorTokens.dimensions.paddingEnd

	public val bottom: Float = ColorTokens.dimensions.paddingBottom
}
