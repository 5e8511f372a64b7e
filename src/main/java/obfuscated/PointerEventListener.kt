/*
 * Contract for a named receiver of pointer events per dispatch pass and bounds, with cancel,
 * reset, enter and exit hooks.
 */
package obfuscated

import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.unit.IntSize

interface PointerEventListener : Named {
    val isAttached: Boolean

    fun onCancel()

    fun onPointerEvent(pointerEvent: PointerEvent, pass: PointerEventPass, bounds: IntSize)

    fun onReset()

    fun onEnter()

    fun onExit()
}
