package obfuscated

import androidx.compose.runtime.Composable

/**
 * Pairs the [key] of an animated item with the composable [transition] that wraps its content.
 */
internal data class FadeInFadeOutAnimationItem<T>(
    val key: T,
    val transition: @Composable (@Composable () -> Unit) -> Unit
)
