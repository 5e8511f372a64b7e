/*
 * Shared singletons of theme colors, theme values, text styles and a CachedTimestamp, created when
 * the object is first used.
 */
package obfuscated

/**
 * Shared default instances.
 */
object SharedInstances {
    val themeColors = ThemeColors2()

    val themeValues = ThemeValues()

    val textStyles = TextStyles()

    @JvmField
    val helper: CachedTimestamp = CachedTimestamp()
}
