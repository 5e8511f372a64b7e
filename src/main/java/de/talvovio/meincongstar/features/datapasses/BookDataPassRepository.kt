/*
 * Loads the bookable data passes for the customer's selected contract and books a chosen pass.
 * Both methods read the customer and contract ids from the shared system data store when they are
 * called. Network calls run on the IO dispatcher. After a booking call returns, a shared rating
 * dialog is triggered.
 */
package de.talvovio.meincongstar.features.datapasses

import de.talvovio.meincongstar.core.SystemDataStore
import de.talvovio.meincongstar.core.network.mars.bookdatapasses.BookDataPassRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import obfuscated.Bullet
import obfuscated.DataPass
import obfuscated.DataPassMapper
import obfuscated.DataPassesApi
import obfuscated.DialogProvider
import javax.inject.Inject
import obfuscated.PriceTag
import obfuscated.RatingSource
import obfuscated.TimeSpan

class BookDataPassRepository @Inject constructor(
    private val dataPassesApi: DataPassesApi,
    private val systemDataStore: SystemDataStore,
    private val dialogProvider: DialogProvider,
    private val dataPassMapper: DataPassMapper
) {


    /**
     * Sends a booking request carrying only the pass id. The rating dialog is shown only after the
     * API call returns; if that call throws, the exception propagates and no dialog appears.
     */
    suspend fun bookDataPass(correlationId: String, dataPass: DataPass) {
        val customerId = systemDataStore.customerId.value
        val contractId = systemDataStore.selectedContractId.value
        withContext(Dispatchers.IO) {
            dataPassesApi.bookDataPass(
                correlationId = correlationId,
                customerId = customerId,
                contractId = contractId,
                bookDataPassRequest = BookDataPassRequest(passId = dataPass.id)
            )
        }
        dialogProvider.handleSharedDialog(RatingSource.PlayStoreRating)
    }

    suspend fun getBookableDataPasses(): List<DataPass> {
        // Runs before the ids are read, so loading stops early when either id is missing in the
        // store.
        systemDataStore.requireCustomerAndContract(
            "customerId and contractId cannot be set when loading bookable data passes"
        )

        val customerId = systemDataStore.customerId.value
        val contractId = systemDataStore.selectedContractId.value

        // The result is nullable, and the mapping below turns null into an empty list. No icc
        // value is sent with this request.
        val apiResult = withContext(Dispatchers.IO) {
            dataPassesApi.getDataPasses(
                customerId = customerId,
                contractId = contractId,
                icc = null
            )
        }

        // Maps the API DTOs to domain data passes; a missing list yields no data passes
        return apiResult?.map { dto ->
            DataPass(
                dto.id,
                dto.title,
                dto.volumeBytes,
                PriceTag(dto.price.amount, dto.price.currency),
                TimeSpan(dto.duration.millis, dto.duration.formattedValue),
                dto.type,
                dto.bullets.map { bullet -> Bullet(bullet.type, bullet.description) }
            )
        } ?: emptyList()
    }

}
