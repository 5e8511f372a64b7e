/*
 * Supplies a DisposableEffect body as a function object: each call ignores the effect scope and
 * returns a new ScrollPositionObserver, built from the stored Int callback and ScrollState, as the
 * dispose result.
 */
package de.talvovio.meincongstar.core.util

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import obfuscated.ScrollPositionObserver

internal class ColumnScrollStateEffect(
    private val onDispose: (Int) -> Unit,
    private val state: ScrollState
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(effectScope: DisposableEffectScope): DisposableEffectResult =
        ScrollPositionObserver(onDispose, state)
}
