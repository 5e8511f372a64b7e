/*
 * Provider that also supplies a text label through getLabel.
 */
package obfuscated

interface LabelProvider : BaseProvider {
    fun getLabel(): String
}
