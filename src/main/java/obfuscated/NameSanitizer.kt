/*
 * Holds a pattern matching one character that is neither a Unicode letter nor a digit, and a fixed
 * label string.
 */
package obfuscated

import kotlin.text.Regex

object NameSanitizer {

    val nonLetterPattern = Regex("[^\\p{L}\\p{Digit}]")

    val contextReceiverLabel = "\$context_receiver"
}
