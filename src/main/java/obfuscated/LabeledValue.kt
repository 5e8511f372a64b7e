/*
 * Contract exposing an enabled flag, a float value and a label string.
 */
package obfuscated

interface LabeledValue {
    fun isEnabled(): Boolean

    fun value(): Float

    fun label(): String
}
