/*
 * Draws a 20 dp clickable color swatch with a 1 dp rectangular border and tags it for UI tests.
 */
package de.talvovio.meincongstar.features.widget.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

@Composable
fun SelectedColorBox(
    color: Color,
    borderColor: Color = Color.Gray,
    onClick: () -> Unit,
    testTag: String
) {
    // The border comes before the background in the chain, so it is drawn over the fill and stays
    // visible whatever the color. Placing clickable after size makes the tap area the same 20 dp
    // square. The final tag is "selected color box " followed by testTag, so testTag "text" gives
    // "selected color box text".
    Box(
        modifier = Modifier
            .size(20.dp)
            .border(1.dp, SolidColor(borderColor), RectangleShape)
            .background(color, RectangleShape)
            .clickable(onClick = onClick)
            .testTag("selected color box $testTag")
    )
}
