/*
 * For each customer handed in, passes the customer number to setCrashlyticsUserId and writes
 * tealiumUserId under user_id with sendEvent set.
 */
package de.talvovio.meincongstar.core.tracking

import obfuscated.Customer

class TrackingCustomerChangeHandler(
    private val tracking: Tracking
) {
    suspend fun handle(it: Customer) {
        tracking.setCrashlyticsUserId(it.number)
        tracking.setDataLayerValue(
            value = it.tealiumUserId,
            key = "user_id",
            sendEvent = true
        )
    }
}
