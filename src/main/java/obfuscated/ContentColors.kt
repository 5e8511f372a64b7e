/*
 * Copies the content and disabled colors from ColorTokens.palette when constructed.
 */
package obfuscated

class ContentColors {
    val contentColor: Long = ColorTokens.palette.contentColor
    val disabledColor: Long = ColorTokens.palette.disabledColor
}
