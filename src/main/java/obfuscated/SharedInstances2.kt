package obfuscated

/**
 * Singleton holding one ThemeDefaults and one SecondSharedHelper, both created on first access.
 */
object SharedInstances2 {
    val helperOne = ThemeDefaults()
    val helperTwo = SecondSharedHelper()
}
