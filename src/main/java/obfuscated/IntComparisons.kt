/*
 * Holds two int constants and a static equality check on two ints.
 */
package obfuscated

@he2
object IntComparisons {
    const val FIRST_VALUE: Int = 1
    const val SECOND_VALUE: Int = 2

    @JvmStatic
    fun equalsInt(a: Int, b: Int): Boolean {
        return a == b
    }

}
