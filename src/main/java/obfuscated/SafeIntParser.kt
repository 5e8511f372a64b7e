/*
 * Parses a base-10 Int and returns null, instead of throwing, on empty, sign-only, non-digit or
 * out-of-range text.
 */
package obfuscated

open class SafeIntParser : ParserBase() {

    companion object {
        @JvmStatic
        public fun parseIntOrNull(string: String): Int? {

            checkRadix(10)
            val length = string.length
            if (length == 0) return null

            val start: Int
            val negative: Boolean
            val limit: Int

            val firstChar = string[0]
            // Among characters below '0', only a leading '-' or '+' is accepted; anything else
            // there, such as a space, gives null.
            if (firstChar < '0') { // Possible leading sign
                if (length == 1) return null // string is just a sign, no digits

                when (firstChar) {
                    '-' -> {
                        negative = true
                        // Digits are accumulated as a negative number, so Int.MIN_VALUE fits even
                        // though it has no positive counterpart.
                        limit = Int.MIN_VALUE
                        start = 1
                    }
                    '+' -> {
                        negative = false
                        limit = -Int.MAX_VALUE
                        start = 1
                    }
                    else -> return null
                }

            } else {
                negative = false
                start = 0
                limit = -Int.MAX_VALUE
            }

            val minValueBeforeMultiplicationByRadix = limit / 10

            var result = 0
            var i = start

            while (i < length) {
                val digit = Character.digit(string[i].code, 10)
                if (digit < 0) return null
                // Overflow is caught before it can happen, first for the multiplication and then
                // for the subtraction, both checked against limit.
                if (result < minValueBeforeMultiplicationByRadix) return null

                result *= 10
                // For example, "2147483648" reaches -2147483640 here while limit + 8 is
                // -2147483639, so the result is null.
                if (result < limit + digit) return null
                result = result - digit
                i++
            }

            return if (negative) result else -result
        }

    }
}
