/*
 * Supplies a DisposableEffect body for a LazyGridState: each call ignores the effect scope and
 * returns a new LazyGridScrollPositionObserver, built from the stored ScrollPosition callback and
 * grid state, as the dispose result.
 */
package de.talvovio.meincongstar.core.util

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import obfuscated.LazyGridScrollPositionObserver
import obfuscated.ScrollPosition

internal class LazyGridScrollPositionEffect(
    private val onDispose: (ScrollPosition) -> Unit,
    private val state: LazyGridState
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(effectScope: DisposableEffectScope): DisposableEffectResult =
        LazyGridScrollPositionObserver(onDispose, state)
}
