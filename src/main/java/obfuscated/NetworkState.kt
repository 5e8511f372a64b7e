/*
 * Immutable snapshot of four connection flags, compared by value.
 */
package obfuscated

data class NetworkState(
  val isConnected: Boolean,
  val isValidated: Boolean,
  val isMetered: Boolean,
  val isNotRoaming: Boolean
)
