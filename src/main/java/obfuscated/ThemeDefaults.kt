/*
 * Holds tokenValue, read once per instance from ColorTokens.defaults.value.
 */
package obfuscated

class ThemeDefaults {
    val tokenValue: Long = ColorTokens.defaults.value
}
