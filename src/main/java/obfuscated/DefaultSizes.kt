/*
 * Default dimensions read from ColorTokens.dimens, with a baseline of zero.
 */
package obfuscated

class DefaultSizes {
	val baseline = 0f
	val textSize = ColorTokens.dimens.textSize
	val lineSpacing = ColorTokens.dimens.lineSpacing
	val cornerRadius = ColorTokens.dimens.cornerRadius
	val iconSize = ColorTokens.dimens.cornerRadius
	val strokeWidth = ColorTokens.dimens.strokeWidth
	val elevation = ColorTokens.dimens.cornerRadius
}
