/*
 * Exposes one read-only flag that reports whether the implementer is satisfied.
 */
package obfuscated

interface Checkable2 {
    val isSatisfied: Boolean
}
