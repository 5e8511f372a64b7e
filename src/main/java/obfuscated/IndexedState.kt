/*
 * Mutable position together with read-only count and size values.
 */
package obfuscated

interface IndexedState {
    var position: Int
    val count: Int
    val size: Int
}
