package obfuscated

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable

/** Whether the system is in dark mode, read in composition so a change recomposes the reader. */
@Composable
fun isDarkModeEnabled(): Boolean = isSystemInDarkTheme()
