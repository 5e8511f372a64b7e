package obfuscated

import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Formats of a bill month in the bills list: the month name shown in a row ("März"), month and year
 * for tracking labels ("März 2025") and a language-independent form for test tags ("2025-03").
 */
object YearMonthFormats {
    val monthOnly: DateTimeFormatter = DateTimeFormatter.ofPattern("LLLL", Locale.GERMANY)
    val monthYear: DateTimeFormatter = DateTimeFormatter.ofPattern("MMMM yyyy", Locale.GERMANY)
    val tag: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM", Locale.ROOT)
}
