/*
 * An immutable holder for an optional link target, where href may be null.
 */
package obfuscated

data class LinkStyle(
    val href: String?
)
