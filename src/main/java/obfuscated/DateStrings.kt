package obfuscated

import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** The date as the backend writes dates ("2024-05-31"). */
fun LocalDate.toDateString(): String = format(DateTimeFormatter.ISO_LOCAL_DATE)
