package de.talvovio.meincongstar.core.ui

import androidx.compose.ui.graphics.Color

/** The colour of content on app bars and cards: the app's dark text colour. */
val appBarColor: Color = Color(0xFF1A1A1A)
