/*
 * Holds the length of one day in milliseconds, 86,400,000, computed through TimeUnit.
 */
package obfuscated

import java.util.concurrent.TimeUnit

object TimeConstants {
    val ONE_DAY_MILLIS: Long = TimeUnit.DAYS.toMillis(1)
}
