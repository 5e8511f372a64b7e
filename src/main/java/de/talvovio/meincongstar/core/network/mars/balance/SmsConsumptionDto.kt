/*
 * Records SMS usage as used and estimated counts, an update time and a contingent.
 */
package de.talvovio.meincongstar.core.network.mars.balance

import androidx.annotation.Keep
import java.time.ZonedDateTime

@Keep
data class SmsConsumptionDto(
    var lastUpdated: ZonedDateTime,
    val estimated: Int? = null,
    val used: Int? = null,
    val contingent: BalanceContingentDto?
)
