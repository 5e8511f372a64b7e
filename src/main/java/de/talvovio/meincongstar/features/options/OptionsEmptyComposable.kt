package de.talvovio.meincongstar.features.options

import androidx.compose.runtime.Composable

/** Content that renders nothing. */
internal val optionsEmptyContent: @Composable () -> Unit = {}
