/*
 * Groups the colors of a selection box option, each defaulting to a ColorTokens value, so copy can
 * override single colors. secondaryTextColor defaults to whatever textColor was passed, so setting
 * only textColor changes both.
 */
package obfuscated

import androidx.compose.ui.graphics.Color

data class SelectionBoxOptionColors(
    val textColor: Color = ColorTokens.palette.colorPrimary,
    val labelTextColor: Color = ColorTokens.palette.colorSecondary,
    val labelBackgroundColor: Color = ColorTokens.palette.colorTertiary,
    val radioButtonColor: Color = ColorTokens.palette.colorPrimary,
    val optionImageBackgroundColor: Color = ColorTokens.palette.colorSecondary,
    val checkBoxColor: Color = ColorTokens.palette.colorSecondary,
    val radioButtonBackgroundColor: Color = ColorTokens.palette.colorSecondary,
    val priceCardBackgroundColor: Color = ColorTokens.palette.colorCard,
    val linkTextColor: Color = ColorTokens.palette.colorLink,
    val revealColor: Color = ColorTokens.colors.selectedBackground,
    val secondaryTextColor: Color = textColor,
)
