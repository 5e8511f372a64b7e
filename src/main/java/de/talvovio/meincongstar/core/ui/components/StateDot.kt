/*
 * Draws one circle of the given colour and radius on a Canvas, either solid or as a thin outline.
 */
package de.talvovio.meincongstar.core.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The circle is centred in the canvas, so the default 4 dp radius gives an 8 dp wide dot.
 */
val defaultRadius = 4.dp
val strokeWidth = 1.5.dp

@Composable
fun StateDot(modifier: Modifier=Modifier, color:Color, radius: Dp = defaultRadius, filled: Boolean= true) =
    Canvas(modifier = modifier) {
        drawCircle (
            color = color,
            radius = radius.toPx(),
            style = if (filled) Fill else Stroke(width = strokeWidth.toPx())
        )
    }
