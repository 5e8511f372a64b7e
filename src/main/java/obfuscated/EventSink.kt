/*
 * Receives input events as strings and a separate dismiss notification.
 */
package obfuscated

interface EventSink {
    fun onInput(event: String)

    fun onDismiss()
}
