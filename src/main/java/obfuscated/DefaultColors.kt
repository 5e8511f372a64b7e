/*
 * Default palette read from ColorTokens, where each on-color repeats its base color and disabled
 * is a fixed ARGB value at 75% alpha.
 */
package obfuscated

class DefaultColors {
	val primary = ColorTokens.colors.primary
	val onPrimary = primary
	val secondary = ColorTokens.colors.secondary
	val disabled = ColorConversions.fromArgb(0xFF282828).copy(alpha = 0.75f)
	val onSecondary = secondary
	val background = ColorTokens.colors.background
	val onBackground = background
	val error = onBackground
}
