/*
 * Interface for the object that owns focus. It takes and clears focus and sets the focus state. It
 * dispatches key events and directional focus moves, and schedules FocusTargetNode updates. It
 * also accepts a focus listener, a key input handler and the layout direction, and exposes a
 * modifier and an optional focus rectangle.
 */
package obfuscated

import android.view.KeyEvent

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusTargetNode
import androidx.compose.ui.unit.LayoutDirection

interface FocusOwner : um1 {
    fun takeFocus()

    fun clearFocus()
    fun setFocusState(force: Boolean, wasFocused: Boolean)

    fun modifier(): Modifier

    fun getFocusTransactionManager(): jn1

    fun dispatchFocusMove(direction: jd4): Boolean

    fun dispatchKeyEvent(keyEvent: KeyEvent): Boolean

    fun processKeyEvent(keyEvent: KeyEvent): Boolean

    fun scheduleFocusTarget(node: FocusTargetNode)

    val focusRect: i44?

    fun setFocusListener(listener: bn1?)

    fun setLayoutDirection(layoutDirection: LayoutDirection)

    fun setKeyInputHandler(handler: rm1?)
}
