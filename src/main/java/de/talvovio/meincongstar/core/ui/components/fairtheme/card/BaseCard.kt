/*
 * Draws a bordered Material card whose shape, colours, border, elevation and inner padding all
 * default to values from ThemeTokens and appBarColor, so callers only override what differs. The
 * caller's modifier styles the card itself, while the padding is applied inside it around the
 * content.
 */
package de.talvovio.meincongstar.core.ui.components.fairtheme.card

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

import de.talvovio.meincongstar.core.ui.appBarColor

import obfuscated.ThemeTokens

@Composable
fun BaseCard(
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(ThemeTokens.defaultSizes.textSize),
    backgroundColor: Color = ThemeTokens.colorScheme.background,
    contentColor: Color = appBarColor,
    borderWidth: Dp = ThemeTokens.defaultSizes.lineSpacing,
    borderColor: Color = ThemeTokens.colorScheme.onBackground,
    elevation: Dp = ThemeTokens.defaultSizes.baseline,
    padding: PaddingValues = PaddingValues(
        start = ThemeTokens.defaultSizes.iconSize,
        top = ThemeTokens.defaultSizes.cornerRadius,
        end = ThemeTokens.defaultSizes.elevation,
        bottom = ThemeTokens.defaultSizes.strokeWidth
    ),
    content: @Composable () -> Unit
) {
    // A BorderStroke is always built, so every card gets a border. To hide it, a caller has to
    // pass, for example, Color.Transparent as borderColor.
    Card(
        modifier = modifier,
        shape = shape,
        backgroundColor = backgroundColor,
        contentColor = contentColor,
        border = BorderStroke(
            width = borderWidth,
            color = borderColor
        ),
        elevation = elevation
    ) {
        // The padding sits on an inner Box rather than on the card modifier. This keeps the
        // background and border covering the padded area, with only the content inset.
        Box(modifier = Modifier.padding(padding)) {
            content()
        }
    }
}
