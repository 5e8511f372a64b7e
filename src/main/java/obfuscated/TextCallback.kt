/*
 * Callback that receives a piece of text through onText.
 */
package obfuscated

interface TextCallback {
    fun onText(text: String)
}
