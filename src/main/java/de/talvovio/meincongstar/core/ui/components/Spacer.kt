package de.talvovio.meincongstar.core.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** A gap of [size] in both directions, so the same call spaces items in a Row or a Column. */
@Composable
fun Spacer(size: Dp) {
    androidx.compose.foundation.layout.Spacer(Modifier.size(size))
}

/** A gap of [width] by [height]. */
@Composable
fun Spacer(width: Dp = 0.dp, height: Dp = 0.dp) {
    androidx.compose.foundation.layout.Spacer(Modifier.size(width, height))
}
