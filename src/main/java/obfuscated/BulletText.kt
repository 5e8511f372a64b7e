package obfuscated

import androidx.compose.runtime.Immutable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

/**
 * One text of a BulletLayout: shown as HTML when [isHtml], else as plain text, in [style] with
 * [modifier].
 */
@Immutable
data class BulletText(
    val text: String,
    val style: TextStyle,
    val modifier: Modifier = Modifier,
    val isHtml: Boolean = false,
)
