/*
 * Wraps any content in a full-width, tinted, rounded box that serves as a hint block inside a
 * card.
 */
package de.talvovio.meincongstar.core.ui.components.fairtheme.card

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import obfuscated.ThemeTokens

/**
 * A tinted box inside a card that sets off a hint from the card's content.
 */
@Composable
fun InfoCard(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // The width is filled first and the tint covers that full width. The 12 dp padding then insets
    // the content inside the tint, and the corner radius reuses the theme's text size token.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(Color(0xFFF2F5F9), RoundedCornerShape(ThemeTokens.defaultSizes.textSize))
            .padding(12.dp)
    ) {
        content()
    }
}
