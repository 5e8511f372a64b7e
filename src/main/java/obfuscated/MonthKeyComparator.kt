package obfuscated

import java.io.Serializable

/**
 * Orders the group keys of the bills list (years, as DateFormatter.monthNameFormatter writes them)
 * newest first. Numeric keys compare as numbers, anything else as text, both descending.
 */
class MonthKeyComparator : Comparator<String>, Serializable {
    override fun compare(first: String, second: String): Int {
        val firstNumber = first.trim().toIntOrNull()
        val secondNumber = second.trim().toIntOrNull()
        return if (firstNumber != null && secondNumber != null) {
            secondNumber.compareTo(firstNumber)
        } else {
            second.compareTo(first)
        }
    }
}
