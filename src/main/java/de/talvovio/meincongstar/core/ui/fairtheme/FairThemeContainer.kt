/*
 * Wraps composable content in a nested MaterialTheme that keeps the enclosing colors but makes the
 * background transparent. Inside that theme it supplies a debouncer, a ripple indication and the
 * app ripple configuration through composition locals. The content sits in a top-start Box, so
 * every descendant reads these locals.
 */
package de.talvovio.meincongstar.core.ui.fairtheme

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.layout.Box
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.ripple
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import de.talvovio.meincongstar.core.ui.LocalDebouncer
import obfuscated.AppRippleTheme
import obfuscated.Debouncer

@OptIn(ExperimentalComposeUiApi::class, ExperimentalMaterialApi::class)
@Composable
fun FairThemeContainer(
    content: @Composable () -> Unit
) {
    // Copying the current colors keeps every other palette entry from the enclosing theme, and
    // only background is replaced.
    MaterialTheme(
        colors = MaterialTheme.colors.copy(background = Color.Transparent)
    ) {
        // remember keeps one Debouncer across recompositions of this container, so all descendants
        // reading LocalDebouncer share that instance.
        CompositionLocalProvider(
            LocalDebouncer provides remember { Debouncer() },
            LocalIndication provides ripple(),
            LocalRippleConfiguration provides AppRippleTheme
        ) {
            Box(
                // Exposes test tags as resource ids for UI tests
                modifier = Modifier.semantics(false) { testTagsAsResourceId = true },
                contentAlignment = Alignment.TopStart,
            ) {
                content()
            }
        }

    }
}
