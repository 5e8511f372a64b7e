package obfuscated

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.RippleConfiguration

/**
 * The app's ripple: the content colour with Material's light-theme alphas (the app's themes are
 * always light), provided through LocalRippleConfiguration.
 */
@OptIn(ExperimentalMaterialApi::class)
val AppRippleTheme: RippleConfiguration = RippleConfiguration()
