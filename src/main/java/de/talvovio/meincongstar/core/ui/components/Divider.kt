package de.talvovio.meincongstar.core.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Draws a single horizontal line of 1dp height across the full width
 *
 * @param color the color of the line
 */
@Composable
fun Divider(
    modifier: Modifier = Modifier,
    color: Color = Color.LightGray
) {
    // The caller's modifier comes first, so any padding sits outside the line. The color fills
    // only the 1dp by full width area.
    Box(
        modifier
            .height(1.dp)
            .fillMaxWidth()
            .background(color)
    )
}
