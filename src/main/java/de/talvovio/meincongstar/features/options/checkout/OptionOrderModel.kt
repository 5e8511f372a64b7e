/*
 * Places and cancels options for the customer's selected contract through the delegate's
 * orderOption and cancelOption calls, with customer and contract ids read from SystemDataStore.
 * Each method first requires both ids to be set, then makes the suspending call, then asks the
 * DialogProvider to handle the shared Play Store rating dialog. The dialog step runs only after
 * the call returns without throwing.
 */
package de.talvovio.meincongstar.features.options.checkout

import de.talvovio.meincongstar.core.SystemDataStore
import de.talvovio.meincongstar.core.network.mars.options.OrderOptionRequest
import obfuscated.BookedOption
import obfuscated.DialogProvider
import javax.inject.Inject
import obfuscated.MarsApiDelegate
import obfuscated.RatingSource
import obfuscated.RetainedMarker
import javax.inject.Singleton

@Singleton
@RetainedMarker
class OptionOrderModel @Inject constructor(
    private val protectedServices: MarsApiDelegate,
    private val dialogProvider: DialogProvider,
    private val systemDataStore: SystemDataStore,
) {

    suspend fun sendOrder(bearerToken: String, orderOptionRequest: OrderOptionRequest) {
        // Checked before the ids are read, so the request is never sent without a customer and a
        // contract.
        systemDataStore.requireCustomerAndContract("customerId and contractId must be set when ordering an option")
        protectedServices.delegate.orderOption(
            correlationId = bearerToken,
            customerId = systemDataStore.getCustomerId(),
            contractId = systemDataStore.getSelectedContractId(),
            request = OrderOptionRequest(orderOptionRequest.productId, orderOptionRequest.predecessorId)
        )
        // Reached only after orderOption completes, so a failed order never triggers the rating
        // prompt.
        dialogProvider.handleSharedDialog(RatingSource.PlayStoreRating)
    }

    suspend fun terminateOption(
        bearerToken: String,
        bookedOption: BookedOption,
    ) {
        systemDataStore.requireCustomerAndContract("customerId and contractId must be set when terminating an option")
        protectedServices.delegate.cancelOption(
            correlationId = bearerToken,
            customerId = systemDataStore.getCustomerId(),
            contractId = systemDataStore.getSelectedContractId(),
            optionInstanceId = bookedOption.instanceId
        )
        // As with ordering, the rating dialog follows only a cancellation that did not throw.
        dialogProvider.handleSharedDialog(RatingSource.PlayStoreRating)
    }
}
