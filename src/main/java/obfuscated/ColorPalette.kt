package obfuscated

class ColorPalette {
    /**
     * primary appears twice, first and last, in this three-entry list.
     */
    val colors = listOf(
        Color2(ThemeColors.colors.primary),
        Color2(ThemeColors.colors.secondary),
        Color2(ThemeColors.colors.primary),
    )
}
