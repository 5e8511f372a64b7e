package de.talvovio.meincongstar.core.ui

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** The title of a box or card entry: bold body text. */
val Typography.boxTitleStyle: TextStyle
    get() = TextStyle(
        fontSize = 16.sp,
        fontFamily = appFontFamily,
        fontWeight = FontWeight.Bold,
        lineHeight = 20.sp,
    )
