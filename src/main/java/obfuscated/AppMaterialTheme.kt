package obfuscated

import androidx.compose.material.LocalColors
import androidx.compose.material.LocalShapes
import androidx.compose.material.LocalTypography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

/**
 * Each getter reads the nearest provided value, so it can only be called from composable code.
 */
public object AppMaterialTheme {
    public val currentColors: Colors
        @Composable
        @ReadOnlyComposable
        get() = LocalColors.current

    public val currentShapes: Shapes
        @Composable
        @ReadOnlyComposable
        get() = LocalShapes.current

    public val currentTypography: Typography
        @Composable
        @ReadOnlyComposable
        get() = LocalTypography.current
}
