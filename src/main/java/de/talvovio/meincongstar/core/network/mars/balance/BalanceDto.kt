/*
 * Groups prepaid balance, telephony and SMS consumption with a validity time into one response
 * object.
 */
package de.talvovio.meincongstar.core.network.mars.balance

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import de.talvovio.meincongstar.core.network.mars.prepaidbalance.PrepaidBalanceDto
import java.time.ZonedDateTime

/**
 * The SerializedName keys map the JSON names telephony and sms onto the longer property names.
 */
@Keep
data class BalanceDto(
    @SerializedName("prepaid")
    var prepaid: PrepaidBalanceDto? = null,
    @SerializedName("telephony")
    var telephonyConsumption: TelephonyConsumptionDto? = null,
    @SerializedName("sms")
    var smsConsumption: SmsConsumptionDto? = null,
    val validUntil: ZonedDateTime?
)
