/*
 * Exposes Spacing.Default.size as a Float, read once when each instance is constructed.
 */
package obfuscated

class DefaultSpacing {
    val value: Float = Spacing.Default.size
}
