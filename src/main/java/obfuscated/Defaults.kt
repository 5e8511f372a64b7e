/*
 * Fixed brush choices for the primary, secondary, tertiary, error and background roles, all taken
 * from ep4.
 */
package obfuscated

internal object Defaults {
    val primaryBrush = ep4.c
    val secondaryBrush = ep4.f
    val tertiaryBrush = ep4.e
    val errorBrush = ep4.d
    val backgroundBrush = ep4.b
}
