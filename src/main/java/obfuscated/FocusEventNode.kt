/*
 * Modifier node that forwards every focus requester it receives to focusListener. That listener
 * must be assigned before the first call.
 */
package obfuscated

public class FocusEventNode : androidx.compose.ui.c.c_2(), FocusRequestable {
    public lateinit var focusListener: FocusChangeCallback

    public override fun setFocusRequester(focusRequester: androidx.compose.ui.focus.d) {
        focusListener.onFocusChanged(focusRequester)
    }
}
