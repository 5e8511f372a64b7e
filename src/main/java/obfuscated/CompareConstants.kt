/*
 * Holds two integer state constants and an equality helper, all exposed to Java as statics.
 */
package obfuscated

@ValueType
internal class CompareConstants {
    companion object {
        @JvmField
        val STATE_ONE: Int = 1

        @JvmField
        val STATE_TWO: Int = 2

        @JvmStatic
        fun intsEqual(i: Int, j: Int): Boolean {
            return i == j
        }
    }
}
