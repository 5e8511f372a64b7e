package obfuscated

import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The colours of the app's text inputs (BaseTextInput and its password and standard forms): white
 * field, the theme's text, cursor and error colours, the brand's dark blue (#0A2D5A) when focused
 * and the hint grey (#6B7785) for placeholder, label and trailing icons.
 */
@Composable
fun FairTextFieldColors(): TextFieldColors = TextFieldDefaults.textFieldColors(
    textColor = FairTheme.colors.text,
    backgroundColor = Color.White,
    cursorColor = FairTheme.colors.cursor,
    errorCursorColor = FairTheme.colors.error,
    focusedIndicatorColor = FairTheme.colors.headline,
    unfocusedIndicatorColor = Color(0xFF6B7785),
    errorIndicatorColor = FairTheme.colors.error,
    trailingIconColor = Color(0xFF6B7785),
    errorTrailingIconColor = FairTheme.colors.error,
    focusedLabelColor = FairTheme.colors.headline,
    unfocusedLabelColor = Color(0xFF6B7785),
    errorLabelColor = FairTheme.colors.error,
    placeholderColor = Color(0xFF6B7785),
)
