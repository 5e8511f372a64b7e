/*
 * Sends a product change request on the IO dispatcher. Only after the call returns without
 * throwing does it cancel every provided instance of a Cancellable type, show the shared rating
 * dialog and flag a forced reload. If the request throws, none of these steps run.
 */
package de.talvovio.meincongstar.features.productchange.model

import de.talvovio.meincongstar.core.network.mars.productchange.ProductChangeRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import obfuscated.Cancellable
import obfuscated.DependencyInjector
import obfuscated.RatingSource

suspend fun ProductChangeModel.changeProduct(
    correlationId: String?,
    customerId: String,
    contractId: String,
    request: ProductChangeRequest,
) {
    withContext(Dispatchers.IO) {
        productChangeApi.changeProduct(correlationId, customerId, contractId, request)

        // Notify every provided instance whose type is a Cancellable
        DependencyInjector.root.providers.values
            .filter {
                // The resolvedType check keeps only providers whose type is a Class that
                // Cancellable can be assigned from.
                it.resolvedType is Class<*> && Cancellable::class.java.isAssignableFrom(it.resolvedType as Class<*>)
            }
            .mapNotNull {
                it.get() as Cancellable?
            }
            .forEach {
                it.cancel()
            }

        dialogProvider.handleSharedDialog(RatingSource.PlayStoreRating)

        // Setting this flag to true marks that data must be loaded again.
        selectedContractRepository.systemDataStore.forceLoadRequest.value = true
    }
}
