package de.talvovio.meincongstar.core.ui

import androidx.compose.ui.graphics.Color

/** The content (text and icon) colour of the app's main theme on light surfaces: #1A1A1A. */
val MainThemeContentColor: Color = Color(0xFF1A1A1A)
