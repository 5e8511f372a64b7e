package de.talvovio.meincongstar.core.tracking

import obfuscated.Customer2

class TrackingCustomerChangeHandler(
    private val tracking: Tracking
) {
    suspend fun handle(it: Customer2) {
        tracking.setCrashlyticsUserId(it.number)
        // The opt-out path in the state handler clears this same "user_id" key.
        tracking.setDataLayerValue(
            value = it.tealiumUserId,
            key = "user_id",
            sendEvent = true
        )
    }
}
