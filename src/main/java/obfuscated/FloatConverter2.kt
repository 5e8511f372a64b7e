/*
 * Converts float values from dp to pixels and back.
 */
package obfuscated

interface FloatConverter2 {
    fun convertToPixels(dps: Float): Float

    fun convertFromPixels(pixels: Float): Float
}
