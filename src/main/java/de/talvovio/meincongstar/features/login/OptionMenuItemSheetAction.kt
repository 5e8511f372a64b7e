/*
 * Suspending sheet action that calls c on the held ModalBottomSheetState; it accepts the
 * CoroutineScope argument but never uses it.
 */
package de.talvovio.meincongstar.features.login

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

internal class OptionMenuItemSheetAction(
    private val sheetState: ModalBottomSheetState
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        sheetState.c()
    }
}
