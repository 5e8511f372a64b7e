/*
 * Formats a birthday with the shared date format, giving an empty string for null.
 */
package de.talvovio.meincongstar.features.legipin

import java.time.LocalDate
import obfuscated.DateFormatter

object BirthdayFormatter : (LocalDate?) -> String {
    override fun invoke(birthday: LocalDate?): String =
        birthday?.format(DateFormatter.DATE_FORMAT).orEmpty()
}
