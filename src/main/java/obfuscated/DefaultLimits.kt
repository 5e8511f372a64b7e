/*
 * Exposes the palette's base and accent colours as minimum and maximum values.
 */
package obfuscated

class DefaultLimits {
    val minValue = ColorTokens.palette.baseColor

    val maxValue = ColorTokens.palette.accentColor
}
