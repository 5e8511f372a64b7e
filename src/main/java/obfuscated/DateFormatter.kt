package obfuscated

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAccessor
import java.util.Locale

/**
 * The app's date formats (German display forms, ISO forms of the backend).
 */
object DateFormatter {
    private val GERMAN = Locale.GERMANY

    /** The displayed date, e.g. 05.03.2025; also the first form the JSON date adapter tries. */
    @JvmField
    val DATE_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy", GERMAN)

    /** A year alone, e.g. 1990. */
    @JvmField
    val YEAR_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy", GERMAN)

    /** The parts of a birthday a Legi-PIN must not contain: the year, and day and month. */
    val birthYearFormat: DateTimeFormatter = YEAR_FORMAT
    val birthdayFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("ddMM", GERMAN)

    /** Backend dates, ISO date with an optional time: 2025-03-05 or 2023-04-01T17:35. */
    val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd['T'HH:mm]", GERMAN)

    /** A displayed date with time, e.g. 05.03.2025, 09:15 Uhr. */
    private val DATE_TIME_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy, HH:mm 'Uhr'", GERMAN)

    /** Months of the bill list: item date 03.2025, grouped under the year heading 2025. */
    val itemDateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("MM.yyyy", GERMAN)
    val monthNameFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy", GERMAN)
    val yearMonthFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("MMMM yyyy", GERMAN)

    /** A date (or date-time) as displayed, e.g. 05.03.2025. */
    fun format(date: TemporalAccessor): String = DATE_FORMAT.format(date)

    /** Today's date at [clock], as displayed. */
    fun format(clock: java.time.Clock): String = format(LocalDate.now(clock))

    fun formatDate(date: LocalDate): String = format(date)

    fun formatDateTime(dateTime: TemporalAccessor): String = DATE_TIME_FORMAT.format(dateTime)
}
