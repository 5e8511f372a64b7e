/*
 * Extends androidx.compose.ui.c.b with an onDispose method that implementers must provide.
 */
package obfuscated

interface DisposableCallback : androidx.compose.ui.c.b {
    fun onDispose()
}
