/*
 * Exposes palette colours, with base as the start and step values and accent as the end value.
 */
package obfuscated

class TimeoutDefaults {
    val startValue = ColorTokens.palette.baseColor

    val endValue = ColorTokens.palette.accentColor

    val stepValue = ColorTokens.palette.baseColor
}
