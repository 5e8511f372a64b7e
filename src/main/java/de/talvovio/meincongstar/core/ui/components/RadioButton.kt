package de.talvovio.meincongstar.core.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.RadioButtonColors
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.material.RadioButton as MaterialRadioButton

/**
 * A Material radio button drawn on a filled circle of [backgroundColor], so it stays visible on
 * coloured cards. [modifier] applies to the whole button including its background.
 */
@Composable
fun RadioButton(
    selected: Boolean,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    colors: RadioButtonColors = RadioButtonDefaults.colors(),
    backgroundColor: Color = Color.Transparent,
) {
    Box(modifier = modifier) {
        MaterialRadioButton(
            selected = selected,
            onClick = onClick,
            modifier = Modifier.background(backgroundColor, CircleShape),
            colors = colors,
        )
    }
}
