package de.talvovio.meincongstar.core.ui

import androidx.compose.ui.unit.dp

/** The size of the small info/status icons that stand in front of a line of text. */
val IconSize = 24.dp
