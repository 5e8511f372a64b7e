package obfuscated

/**
 * Each color defaults to a palette token. Several roles share colorPrimary or colorSecondary, so
 * changing one token changes all of them.
 */
data class SelectionBoxOptionColors(
    val textColor: ColorValue = ColorTokens.palette.colorPrimary,
    val labelTextColor: ColorValue = ColorTokens.palette.colorSecondary,
    val labelBackgroundColor: ColorValue = ColorTokens.palette.colorTertiary,
    val radioButtonColor: ColorValue = ColorTokens.palette.colorPrimary,
    val optionImageBackgroundColor: ColorValue = ColorTokens.palette.colorSecondary,
    val checkBoxColor: ColorValue = ColorTokens.palette.colorSecondary,
    val radioButtonBackgroundColor: ColorValue = ColorTokens.palette.colorSecondary,
    val priceCardBackgroundColor: ColorValue = ColorTokens.palette.colorCard,
    val linkTextColor: ColorValue = ColorTokens.palette.colorLink
)
