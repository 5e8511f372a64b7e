package obfuscated

/**
 * Decides for one typed character (a [Char]) whether an input filter drops it: `true` drops it.
 */
fun interface CharacterFilter {
    fun isAllowedChar(input: Any?): Any?
}
