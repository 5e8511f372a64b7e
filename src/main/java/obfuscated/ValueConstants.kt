/*
 * Named integer constants from one through seven, plus an equality check on two plain ints.
 */
package obfuscated

@InlineClassMarker
class ValueConstants {

    companion object {
        const val VALUE_1 = 1

        const val VALUE_2 = 2

        const val VALUE_3 = 3

        const val VALUE_4 = 4

        const val VALUE_5 = 5

        const val VALUE_6 = 6

        const val VALUE_7 = 7

        /**
         * Compares raw ints, so any two equal numbers match.
         */
        @JvmStatic
        fun isSameValue(first: Int, second: Int): Boolean {
            return first == second
        }
    }
}
