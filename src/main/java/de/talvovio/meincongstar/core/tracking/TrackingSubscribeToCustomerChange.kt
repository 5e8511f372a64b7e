/*
 * Follows the customer repository's flow for as long as the calling coroutine collects, giving
 * each non-null customer to a new TrackingCustomerChangeHandler.
 */
package de.talvovio.meincongstar.core.tracking

import de.talvovio.meincongstar.core.util.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.collect
import obfuscated.Customer
import obfuscated.FlowBridgeContext
import unnamed.toObservable
import rx.Emitter

class TrackingSubscribeToCustomerChange(
    private val tracking: Tracking
) {
    suspend fun run() {
        // Bridged to an observable with buffered backpressure, then back into a state flow given
        // null as its starting argument; filterNotNull skips every null.
        tracking.customerRepository.customerFlow()
            .toObservable(FlowBridgeContext, Emitter.BackpressureMode.BUFFER)
            .asStateFlow<Customer?, Customer?>(null, FlowBridgeContext)
            .filterNotNull()
            .collect { TrackingCustomerChangeHandler(tracking).handle(it) }
    }
}
