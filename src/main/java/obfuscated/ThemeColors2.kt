/*
 * Fixed theme colors: primary and secondary use the palette background, the on-colors use the
 * foreground, and the overlay is a constant color at 75% alpha.
 */
package obfuscated

public class ThemeColors2 {
    public val primaryColor: Long = ColorTokens.palette.background

    public val primaryOverlayColor: Long =
      Color.withAlpha(ColorConversions.toColor(4280821800), 0.75f)

    public val secondaryColor: Long = ColorTokens.palette.background

    public val tertiaryColor: Long = ColorTokens.palette.foreground

    public val onPrimaryColor: Long = tertiaryColor

    public val onSecondaryColor: Long = onPrimaryColor
}
