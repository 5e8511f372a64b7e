/*
 * Drives text selection for one selectable from a drag gesture. onStart opens a selection at the
 * touch point through the registrar, onDrag builds up movement and asks the registrar to extend
 * the selection, and onCancel or onStop end it. lastPosition is the last point the registrar
 * accepted and dragPosition is the movement not yet accepted, so their sum is the current pointer
 * position.
 */
package obfuscated

import androidx.compose.foundation.text.selection.SelectionRegistrarKt

class SelectionDragGesture(
    val selectableId: Long,
    val selectionRegistrar: SelectionRegistrar,
    val positionProvider: () -> AutofillContent?
) : SelectionGestureHandler {

    var lastPosition: Long = Offset.Zero
    var dragPosition: Long = Offset.Zero

    /**
     * Detached content returns from onStart at once, while null content skips only the start call.
     */
    override fun onStart(position: Long) {
        positionProvider()?.let { autofillContent ->
            if (!autofillContent.isAttached()) return
            selectionRegistrar.startSelection(
                position,
                androidx.compose.foundation.text.selection.e.c,
                autofillContent,
                true
            )
            lastPosition = position
        }

        // dragPosition is cleared only when SelectionRegistrarKt.a returns true for this
        // selectableId.
        if (!SelectionRegistrarKt.a(selectionRegistrar, selectableId)) return

        dragPosition = Offset.Zero
    }

    override fun onCancel() {
        if (SelectionRegistrarKt.a(selectionRegistrar, selectableId)) {
            selectionRegistrar.endSelection()
        }
    }

    override fun onDrag(delta: Long) {
        positionProvider()?.let { autofillContent ->
            if (!autofillContent.isAttached()) return
            if (!SelectionRegistrarKt.a(selectionRegistrar, selectableId)) return
            // Deltas add up until an update is consumed: with lastPosition (10, 0), two unconsumed
            // deltas of (2, 0) request (12, 0) and then (14, 0).
            dragPosition = Offset.plus(dragPosition, delta)
            val newPosition = Offset.plus(lastPosition, dragPosition)
            val consumed = selectionRegistrar.updateSelection(
                newPosition,
                lastPosition,
                androidx.compose.foundation.text.selection.e.e,
                autofillContent,
                true
            )
            // On acceptance the new point becomes the base and the pending drag resets, so later
            // deltas are measured from it.
            if (consumed) {
                lastPosition = newPosition
                dragPosition = Offset.Zero
            }
        }
    }

    override fun onStop() {
        if (SelectionRegistrarKt.a(selectionRegistrar, selectableId)) {
            selectionRegistrar.endSelection()
        }
    }

    override fun onUp() {}
    override fun onReset() {}
}
