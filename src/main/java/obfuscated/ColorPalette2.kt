/*
 * Takes a snapshot of four Long color values from ColorTokens.colors when constructed.
 */
package obfuscated

class ColorPalette2 {
    val colorPrimary: Long
    val colorSecondary: Long
    val colorTertiary: Long
    val colorError: Long

    init {
        // Values are read once here, so later changes to ColorTokens.colors are not reflected.
        val colors: ColorSet = ColorTokens.colors
        colorPrimary = colors.primary
        colorSecondary = colors.secondary
        colorTertiary = colors.tertiary
        colorError = colors.error
    }
}
