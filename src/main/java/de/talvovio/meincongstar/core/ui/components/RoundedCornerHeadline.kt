/*
 * Draws a headline as a single text whose own modifier paints a rounded label behind it, so the
 * label fits the text.
 */
package de.talvovio.meincongstar.core.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

/**
 * A headline on a coloured label with rounded corners, as wide as its text.
 */
@Composable
fun RoundedCornerHeadline(
    text: String,
    style: TextStyle,
    backgroundColor: Color,
    modifier: Modifier = Modifier,
) {
    // The background comes before the padding, so the 8 dp by 2 dp padding lies inside the
    // coloured label, and the caller's modifier sits outside both.
    Text(
        text = text,
        style = style,
        modifier = modifier
            .background(backgroundColor, RoundedCornerShape(4.dp))
            .padding(horizontal = 8.dp, vertical = 2.dp),
    )
}
