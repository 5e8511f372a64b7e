/*
 * Holds four Long values copied once at construction from ColorTokens colors: primary for both X
 * fields and secondary for both Y fields.
 */
package obfuscated

class Insets {
    val minX: Long

    val minY: Long

    val maxX: Long

    val maxY: Long

    init {
        minX = ColorTokens.colors.primaryColor
        minY = ColorTokens.colors.secondaryColor
        maxX = ColorTokens.colors.primaryColor
        maxY = ColorTokens.colors.secondaryColor
    }
}
