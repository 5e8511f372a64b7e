package de.talvovio.meincongstar.core.ui

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle

/** The style of headlines (see [headlineStyle]). */
val Typography.headline: TextStyle
    get() = headlineStyle()

/** The style of a validation message under an input: the caption size. */
val Typography.errorText: TextStyle
    get() = caption
