/*
 * Plain callback that launches sheetState.c() in the given scope, so a non-suspending click
 * handler can start it.
 */
package de.talvovio.meincongstar.features.login

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SheetShowAction(
    private var sheetState: ModalBottomSheetState, private var scope: CoroutineScope,
) : () -> Unit {
    override fun invoke() {
        scope.launch { sheetState.c() }
    }
}
