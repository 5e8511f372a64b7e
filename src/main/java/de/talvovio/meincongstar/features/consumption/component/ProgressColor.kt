package de.talvovio.meincongstar.features.consumption.component

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/** The colour a consumption progress bar is drawn in, kept in the semantics tree for UI tests. */
val ProgressColorKey = SemanticsPropertyKey<Color>("progressColor")

var SemanticsPropertyReceiver.progressColor by ProgressColorKey
