package obfuscated

import java.time.ZonedDateTime

/**
 * The selected contract's balance: each part is null when the backend sent no such section;
 * [error] is set when the last load failed (see BalanceRepository.getBalance).
 */
data class BalanceOverview(
    val prepaidBalance: PrepaidBalance? = null,
    val telephony: TelephonyBalance? = null,
    val sms: SmsConsumption? = null,
    val validUntil: ZonedDateTime? = null,
    val error: BalanceError? = null,
)
