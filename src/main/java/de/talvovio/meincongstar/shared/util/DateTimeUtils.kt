/*
 * Formatting and parsing helpers between threetenbp dates and display strings. They use German
 * day-first patterns, ISO patterns, and a month-and-year form. Each formatter is built once, when
 * the object is first used. The formatters without a locale use the default locale from that
 * moment. Nullable inputs format to an empty string instead of throwing.
 */
package de.talvovio.meincongstar.shared.util

import android.content.Context
import java.util.Locale
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

object DateTimeUtils {

  /**
   * The fixed zone converts each ZonedDateTime to the system zone as it was when this object was
   * set up. The shown hour is therefore in that zone, not in the zone of the input value.
   */
  private val dateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy, HH:mm")
      .withLocale(Locale.getDefault())
      .withZone(ZoneId.systemDefault())

  private val germanDateFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")
      .withLocale(Locale.GERMAN)

  private val germanLongDateFormatter = DateTimeFormatter.ofPattern("dd. LLLL yyyy")
      .withLocale(Locale.GERMAN)

  private val isoDateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

  private val monthYearFormatter = DateTimeFormatter.ofPattern("LLLL yyyy")

  private val isoPartialDateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-d")

  @JvmStatic
  fun formatDateTimeString(context: Context, id: Int, time: ZonedDateTime?): String {
    return if (time == null) {
      // When time is null, the resource is read without an argument. Otherwise the formatted date
      // and time fill its one format argument.
      context.getString(id)
    } else {
      context.getString(id, dateTimeFormatter.format(time))
    }
  }

  @JvmStatic
  fun formatGermanDate(date: LocalDate?): String {
    return date?.format(germanDateFormatter) ?: ""
  }

  @JvmStatic
  fun formatDateTime(time: ZonedDateTime?): String {
    return time?.format(dateTimeFormatter) ?: ""
  }

  @JvmStatic
  fun formatGermanLongDate(date: LocalDate?): String {
    return date?.format(germanLongDateFormatter) ?: ""
  }

  /**
   * Format strings like 2015-03 or 1999-11 as 'March 2015' or 'November 1999'
   */
  @JvmStatic
  fun formatPeriodAsMonthYear(period: String): String {
    return if (period.isBlank()) {
      ""
    } else LocalDate.parse("$period-1", isoPartialDateFormatter).format(monthYearFormatter)
  }

  @JvmStatic
  fun formatIsoDate(date: LocalDate?): String {
    return date?.format(isoDateFormatter) ?: ""
  }

  @JvmStatic
  fun parseGermanDate(s: String?): LocalDate {
    // Expects day.month.year with two-digit day and month, as in 05.11.2021. Other text throws
    // DateTimeParseException.
    return LocalDate.parse(s, germanDateFormatter)
  }
}
