/*
 * Loads one product's details for the stored customer and the selected contract, maps the response
 * with the chosen options and contract context, and keeps the latest result in a shared state
 * flow. The request and the mapping run on the IO dispatcher while the caller suspends.
 */
package de.talvovio.meincongstar.features.productchange.data

import de.talvovio.meincongstar.core.SystemDataStore
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.models.oauth.AuthModel
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import obfuscated.BankAccount
import obfuscated.DialogProvider
import javax.inject.Inject
import obfuscated.ProductChangeApi
import obfuscated.ProductChangeDetailData
import obfuscated.ProductChangeDetailMapper
import obfuscated.ProductChangeSelectionData
import obfuscated.ProductChangeSelectionMapper
import obfuscated.ProductChangeStarterMapper
import obfuscated.RetainedMarker
import javax.inject.Singleton

@Singleton
@RetainedMarker
class ProductChangeRepository @Inject constructor(
    private val productChangeApi: ProductChangeApi,
    private val selectedContractRepository: SelectedContractRepository,
    dialogProvider: DialogProvider,
    authModel: AuthModel,
    private val systemDataStore: SystemDataStore,
    productChangeStarterMapper: ProductChangeStarterMapper,
    productChangeSelectionMapper: ProductChangeSelectionMapper,
    private val productChangeDetailMapper: ProductChangeDetailMapper,
) {

    val selectionState = MutableStateFlow<ProductChangeSelectionData?>(null)
    /**
     * Null until a fetch has succeeded; a failed fetch leaves the previous value in place.
     */
    val detailState = MutableStateFlow<ProductChangeDetailData?>(null)

    /**
     * Returns the mapped detail and publishes it to detailState; if the API or mapper throws, the
     * exception reaches the caller.
     */
    suspend fun fetchProductDetail(
        productId: String?,
        partnerProductId: String?,
        optionIds: ArrayList<String>?,
        isDeepLink: Boolean,
        isCurrentContractFlex: Boolean,
        existingBankAccount: BankAccount?
    ): ProductChangeDetailData {
        // Both ids are read before switching dispatchers, so the request uses the values current
        // at call time.
        val customerId = systemDataStore.customerId
        val contractId = selectedContractRepository.selectedContractId
        return withContext(Dispatchers.IO) {
            productChangeApi.fetchProductDetail(
                customerId = customerId,
                contractId = contractId,
                productId = productId,
                partnerProductId = partnerProductId
            ).let {
                productChangeDetailMapper.map(
                    productChangeDetailDto = it,
                    chosenOptionsIds = optionIds,
                    isDeepLink = isDeepLink,
                    isCurrentContractFlex = isCurrentContractFlex,
                    existingBankAccount = existingBankAccount
                )
            }.also {
                // Published before withContext returns, so collectors can see the detail before
                // the caller resumes.
                detailState.value = it
            }
        }
    }
}
