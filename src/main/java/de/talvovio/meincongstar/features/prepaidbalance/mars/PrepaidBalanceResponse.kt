/*
 * Prepaid balance and the time it was checked, read from the JSON "timestamp" field.
 */
package de.talvovio.meincongstar.features.prepaidbalance.mars

import com.google.gson.annotations.SerializedName

import org.threeten.bp.ZonedDateTime

data class PrepaidBalanceResponse(
    val balance: Double = 0.0,
    @SerializedName("timestamp") val lastCheckedDate: ZonedDateTime?
)
