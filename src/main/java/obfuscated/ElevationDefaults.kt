/*
 * Builds one remembered elevation object from fixed dp values: 6 by default, 12 when pressed, and
 * 8 when hovered or focused.
 */
package obfuscated

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

object ElevationDefaults {
    @JvmStatic
    @Composable
    fun rememberElevation(): androidx.compose.material.c {
        val defaultElevation = Dp(6f)
        val pressedElevation = Dp(12f)
        val hoveredElevation = Dp(8f)
        val focusedElevation = Dp(8f)
        // The four keys are constants, so the lambda runs only on first composition and later
        // recompositions reuse the same instance.
        return remember(
            defaultElevation,
            pressedElevation,
            hoveredElevation,
            focusedElevation
        ) {
            androidx.compose.material.c(
                defaultElevation,
                pressedElevation,
                hoveredElevation,
                focusedElevation
            )
        }
    }
}
