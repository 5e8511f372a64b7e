package de.talvovio.meincongstar.core.ui

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import de.talvovio.ja.R

/** The gap between the blocks of a screen (the default vertical margin). */
@Composable
fun defaultSpacing(): Dp = dimensionResource(R.dimen.default_vertical_margin)

/** [defaultSpacing] times [factor]. */
@Composable
fun scaledSpacing(factor: Float): Dp = defaultSpacing() * factor

/** The padding between a screen's content and its left and right edges. */
@Composable
fun horizontalScreenPadding(): Dp = dimensionResource(R.dimen.default_horizontal_margin)

/** The body text, bold: for a line that stands out of the text around it. */
fun Typography.emphasized(): TextStyle = bodyLarge.copy(fontWeight = FontWeight.Bold)
