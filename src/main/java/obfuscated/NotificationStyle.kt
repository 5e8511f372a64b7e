package obfuscated

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/** How a notification bar looks; the default is the error/warning bar of the forms. */
data class NotificationStyle(
    val backgroundColor: Color = FairTheme.colors.error,
    val textColor: Color = Color.White,
    val textStyle: TextStyle = FairTheme.typography.body,
)
