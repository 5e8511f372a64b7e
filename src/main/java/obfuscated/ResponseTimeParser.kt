package obfuscated

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

/**
 * Reads the time a backend answer was made, as its response header gives it (ISO-8601, e.g.
 * "2024-05-01T10:00:00+02:00", or the HTTP date form "Wed, 01 May 2024 08:00:00 GMT").
 */
object ResponseTimeParser {
    /** Null when the header is missing or in neither form. */
    fun parse(value: String?): ZonedDateTime? {
        if (value.isNullOrBlank()) return null
        for (formatter in listOf(DateTimeFormatter.ISO_DATE_TIME, DateTimeFormatter.RFC_1123_DATE_TIME)) {
            try {
                return ZonedDateTime.parse(value.trim(), formatter)
            } catch (e: DateTimeParseException) {
                // try the next form
            }
        }
        return null
    }
}
