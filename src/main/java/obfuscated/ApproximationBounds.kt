/*
 * Holds an immutable pair of lower and upper values of one type, compared structurally.
 */
package obfuscated

data class ApproximationBounds<T>(
    val lower: T,
    val upper: T,
)
