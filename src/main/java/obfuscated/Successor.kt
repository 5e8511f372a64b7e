/*
 * A link in a chain; next returns the following Successor, or null.
 */
package obfuscated

internal interface Successor {
    fun next(): Successor?
}
