/*
 * Adds visible and enabled flags to a Named item.
 */
package obfuscated

interface Switchable : Named {
    val visible: Boolean

    val enabled: Boolean
}
