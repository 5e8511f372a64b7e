/*
 * Formats a birthday with the shared year format, giving an empty string for null.
 */
package de.talvovio.meincongstar.features.legipin

import java.time.LocalDate
import obfuscated.DateFormatter

object BirthYearFormatter : (LocalDate?) -> String {
    override fun invoke(birthday: LocalDate?): String =
        birthday?.format(DateFormatter.YEAR_FORMAT).orEmpty()
}
