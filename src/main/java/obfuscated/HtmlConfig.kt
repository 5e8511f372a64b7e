package obfuscated

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.TextUnit

/**
 * Look of the HTML text: bullet and external-link icons with their tint and size, whether the
 * text can be selected, and the colours a screen overrides.
 */
data class HtmlConfig(
    val bulletIcon: ImageVector,
    val bulletSize: TextUnit,
    val bulletColor: Color,
    val linkIcon: ImageVector,
    val linkColor: Color,
    val selectable: Boolean,
    val fontColor: Color = Color.Unspecified,
    val clickableLinks: Boolean = false,
)
