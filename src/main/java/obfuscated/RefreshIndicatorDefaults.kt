package obfuscated

import androidx.compose.ui.graphics.Color

/** Colours of the pull-to-refresh indicator: white disc, the brand's dark blue arrow. */
object RefreshIndicatorDefaults {
    object colors {
        val background: Color = Color.White
        val content: Color = FairTheme.colors.headline
    }
}
