package obfuscated

import java.time.LocalDate
import java.time.Month
import rx.functions.Func1

/**
 * Maps a displayed date (dd.MM.yyyy, see DateFormatter) to whether it lies in the Christmas time:
 * 1 to 26 December.
 */
enum class XmasTimeMapper : Func1<String, Boolean> {
    Default;

    override fun call(date: String): Boolean {
        val day = LocalDate.parse(date, DateFormatter.DATE_FORMAT)
        return day.month == Month.DECEMBER && day.dayOfMonth <= 26
    }
}
