/*
 * Exposes an optional text label.
 */
package obfuscated

interface Labeled {
    fun getLabel(): String?
}
