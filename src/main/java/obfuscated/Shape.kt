/*
 * Holds two flags, both false by default, for the bottom-start and bottom-end directions.
 */
package obfuscated

data class Shape(
    val directionBottomStart: Boolean = false,
    val directionBottomEnd: Boolean = false,
)
