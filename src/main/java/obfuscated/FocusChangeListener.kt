/*
 * Callback interface with one method that receives an androidx.compose.ui.focus.d value.
 */
package obfuscated

interface FocusChangeListener {
    fun onFocusChanged(focusState: androidx.compose.ui.focus.d)
}
