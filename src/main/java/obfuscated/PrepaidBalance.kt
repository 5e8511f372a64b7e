/*
 * Snapshot of a prepaid balance; the amount and the update time may be null, and the low-balance
 * flag may not.
 */
package obfuscated

import java.time.ZonedDateTime

data class PrepaidBalance(
    val balance: Double?,
    val lowBalance: Boolean,
    val lastUpdated: ZonedDateTime?,
)
