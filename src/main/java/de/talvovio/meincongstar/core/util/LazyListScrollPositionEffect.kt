/*
 * Supplies a DisposableEffect body for a LazyListState: each call ignores the effect scope and
 * returns a new LazyListScrollPositionObserver, built from the stored ScrollPosition callback and
 * list state, as the dispose result.
 */
package de.talvovio.meincongstar.core.util

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import obfuscated.LazyListScrollPositionObserver
import obfuscated.ScrollPosition

internal class LazyListScrollPositionEffect(
    private val onDispose: (ScrollPosition) -> Unit,
    private val state: LazyListState
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(effectScope: DisposableEffectScope): DisposableEffectResult =
        LazyListScrollPositionObserver(onDispose, state)
}
