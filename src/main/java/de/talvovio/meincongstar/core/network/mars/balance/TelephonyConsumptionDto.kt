/*
 * Records telephony usage counts and update time, with its contingent held as mobileContingent.
 */
package de.talvovio.meincongstar.core.network.mars.balance

import androidx.annotation.Keep
import java.time.ZonedDateTime

@Keep
data class TelephonyConsumptionDto(
    var lastUpdated: ZonedDateTime,
    var mobileContingent: BalanceContingentDto?,
    val estimated: Int? = null,
    val used: Int? = null
)
