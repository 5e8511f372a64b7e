/*
 * Holds one text style, read from StyleDefaults.styles when constructed.
 */
package obfuscated

class TextStyleHolder2 {
    val textStyle: androidx.compose.ui.text.i = StyleDefaults.styles.textStyle
}
