package obfuscated

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Spacing of the recommendation explanation views. */
val defaultPadding: Dp = 16.dp

val horizontalPadding: Dp = 16.dp

val verticalSpacing: Dp = 16.dp

/** [factor] times the default spacing of 16dp. */
fun spacing(factor: Float): Dp = 16.dp * factor
