/*
 * Derives a new c from an existing one and a VerticalAlignment.
 */
package obfuscated

interface ModifierFactory {
    fun apply(m: androidx.compose.ui.c, alignment: VerticalAlignment): androidx.compose.ui.c
}
