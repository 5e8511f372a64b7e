package obfuscated

import java.time.ZonedDateTime

/** The telephony consumption of the balance, shaped like [SmsConsumption]. */
data class TelephonyBalance(
    val contingent: ContingentInfo?,
    val estimated: Int?,
    val used: Int?,
    val lastUpdated: ZonedDateTime
)
