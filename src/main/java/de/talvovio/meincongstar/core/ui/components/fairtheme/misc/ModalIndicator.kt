package de.talvovio.meincongstar.core.ui.components.fairtheme.misc

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** The handle bar at the top of a bottom sheet, which shows that the sheet can be dragged. */
@Composable
fun ModalIndicator(color: Color, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .size(width = 32.dp, height = 4.dp)
            .background(color, RoundedCornerShape(2.dp))
    )
}
