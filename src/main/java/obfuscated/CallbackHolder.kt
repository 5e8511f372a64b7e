/*
 * Holds an optional callback that runs with an Event as its receiver.
 */
package obfuscated

internal class CallbackHolder {
  var callback: (Event.() -> Unit)? = null
}
