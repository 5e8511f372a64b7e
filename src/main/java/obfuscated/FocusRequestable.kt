/*
 * A Named type that can be handed an object through setFocusRequester.
 */
package obfuscated

import androidx.compose.ui.focus.d

internal interface FocusRequestable : Named {
    fun setFocusRequester(focusRequester: d)
}
