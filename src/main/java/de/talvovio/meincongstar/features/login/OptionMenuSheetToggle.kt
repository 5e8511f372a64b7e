/*
 * Suspending action that opens the options bottom sheet. It has to run inside a coroutine, because
 * animateTo suspends until the sheet reaches its target. It picks the half-expanded or the fully
 * expanded target from the sheet's current anchors.
 */
package de.talvovio.meincongstar.features.login

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import kotlinx.coroutines.CoroutineScope

class OptionMenuSheetToggle(private var sheetState: ModalBottomSheetState) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // Opens half-expanded when that anchor exists, otherwise fully expanded.
        val targetValue = if (sheetState.anchoredDraggableState.anchors.hasAnchorFor(ModalBottomSheetValue.HalfExpanded))
        ModalBottomSheetValue.HalfExpanded else ModalBottomSheetValue.Expanded
        sheetState.animateTo(targetValue = targetValue)
    }
}
