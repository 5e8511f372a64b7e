/*
 * Loads what a product change for the selected contract may offer and keeps the last result in
 * cachedChangeState. fetchProductChangeSelectionData checks authentication and the stored ids,
 * then asks the API for the change state on the IO dispatcher. If no change is allowed, it returns
 * a result with the server's message and any successor contract. Otherwise it loads the current
 * contract and the product list at the same time, then groups the products by type and links each
 * one to its partner item. fetchProductDetail loads the detail for one product pair and leaves the
 * cache alone.
 */
package de.talvovio.meincongstar.features.productchange.model

import de.talvovio.meincongstar.core.SystemDataStore
import de.talvovio.meincongstar.core.domain.OptionGroupType
import de.talvovio.meincongstar.core.domain.ProductType
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.models.oauth.AuthModel
import de.talvovio.meincongstar.core.network.retrofit.NotAuthenticatedException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import obfuscated.Clock
import obfuscated.DateFormatter
import obfuscated.DialogProvider
import javax.inject.Inject
import obfuscated.ProductChangeApi
import obfuscated.RetainedMarker
import javax.inject.Singleton
import obfuscated.toLinkedHashMap

@Singleton
@RetainedMarker
class ProductChangeModel @Inject constructor(
    val productChangeApi: ProductChangeApi,
    val selectedContractRepository: SelectedContractRepository,
    val dialogProvider: DialogProvider,
    val authModel: AuthModel,
    val systemDataStore: SystemDataStore,
    val clock: Clock,
) {

    /**
     * Set by each return path of fetchProductChangeSelectionData. It is null before the first call
     * and keeps its old value when a call throws.
     */
    var cachedChangeState: ProductChangeSelectionDataOld? = null

    suspend fun fetchProductChangeSelectionData(): ProductChangeSelectionDataOld {
        // Runs before the data store is read, so an unauthenticated caller gets
        // NotAuthenticatedException and not the missing-id error.
        if (!authModel.isAuthenticated()) {
            throw NotAuthenticatedException(null)
        }

        systemDataStore.requireCustomerAndContract(
            "customerId and contractId cannot be set when loading the product change state",
        )
        val customerId = systemDataStore.getCustomerId()
        // The contract id is read through the repository's data store, while the customer id comes
        // from the injected store.
        val contractId = selectedContractRepository.systemDataStore.getSelectedContractId()

        return withContext(Dispatchers.IO) {
            val productChangeState =
                productChangeApi.fetchProductChangeState(customerId, contractId)

            val productChangeAllowed = productChangeState.isProductChangeAllowed()

            // In this case neither the contract nor the product list is needed, so only one API
            // call is made.
            return@withContext if (!productChangeAllowed) {
                ProductChangeSelectionDataOld(
                    isProductChangeAllowed = false,
                    resultMessage = productChangeState.description,
                    additionalInformationURL = productChangeState.additionalInformationURL,
                    successorContract = productChangeState.successorContract?.let {
                        // Each date is formatted only when present; a missing start or order date
                        // stays null.
                        ProductChangeSelectionDataOld.SuccessorContract(
                            name = it.name,
                            startDateService = it.startDate?.let { date -> DateFormatter.format(date) },
                            orderDate = it.orderDate?.let { date -> DateFormatter.format(date) },
                            isHomespot = it.homespot,
                            productType = ProductType.fromString(it.type),
                        )
                    },
                ).also {
                    cachedChangeState = it
                }
            } else {
                // Both requests start as children of the withContext scope and run at the same
                // time. Awaiting the list first does not make them run one after the other, and if
                // one fails the other is cancelled and the error is thrown on.
                val currentContract = async {
                    selectedContractRepository.getContract(3600)
                }

                val productChangeListResponse = async {
                    productChangeApi.fetchProductChangeList(customerId, contractId)
                }

                val productChangeList = productChangeListResponse.await()
                val contract = currentContract.await()

                // An empty list falls through to the bare result below, so a change the server
                // allows but with nothing to offer is reported as not allowed and has no current
                // contract.
                if (productChangeList.isNotEmpty()) {

                    // For each group type, the first matching contingent supplies the description.
                    // If there is no match, that field is null.
                    val currentContractData = contract.product.let { product ->
                        ProductChangeSelectionDataOld.CurrentContract(
                            productType = product.productType,
                            id = contract.contractId,
                            productId = product.serviceId,
                            number = contract.formattedMsisdn ?: "",
                            productName = product.name,
                            contingentTelephony = contract.contingents
                                .find { OptionGroupType.fromName(it.type.name) == OptionGroupType.TELEPHONY }
                                ?.description,
                            contingentSMS = contract.contingents.find {
                                OptionGroupType.fromName(it.type.name) == OptionGroupType.SMS
                            }
                                ?.description,
                            contingentData = contract.contingents.find {
                                OptionGroupType.fromName(it.type.name) == OptionGroupType.DATA
                            }
                                ?.description,
                            additionalSimCard = null,
                            recurringPrice = contract.recurringPrice,
                            gbPlusHint = contract.gbPlusHint,
                        )
                    }

                    val prepaidProducts = productsOfType(productChangeList, ProductType.PRE_PAID)
                    val postPaidProducts = productsOfType(productChangeList, ProductType.POST_PAID)

                    // Maps each product id to the list item of its partner product, if there is one
                    val mapOfParents = LinkedHashMap<String, ProductChangeSelectionDataOld.Product?>()
                    val productsByUid = LinkedHashMap<String, ProductChangeSelectionDataOld.Product>()

                    // Two passes are needed because a partner may come later in the list. For
                    // example, with [A (partner B), B (no partner)], one pass would look up B
                    // before it was stored; two passes give {A: item B, B: null}. A repeated id
                    // overwrites the earlier entry.
                    for (productDto in productChangeList) {
                        productsByUid[productDto.id] = productDto.toProductListItem()
                    }
                    for (productDto in productChangeList) {
                        mapOfParents[productDto.id] = productsByUid[productDto.partnerProductId]
                    }
                    val parentsByProductId = mapOfParents.toLinkedHashMap()

                    return@withContext ProductChangeSelectionDataOld(
                        currentContract = currentContractData,
                        prepaidProducts = withoutHiddenDuplicates(prepaidProducts, parentsByProductId),
                        postpaidProducts = withoutHiddenDuplicates(postPaidProducts, parentsByProductId),
                        isProductChangeAllowed = true,
                        timestamp = clock.instant().toEpochMilli(),
                    ).also {
                        cachedChangeState = it
                    }
                }
                // Reached only when the product list is empty.
                ProductChangeSelectionDataOld(
                    isProductChangeAllowed = false
                ).also {
                    cachedChangeState = it
                }
            }
        }
    }

    suspend fun fetchProductDetail(
        productId: String,
        partnerProductId: String,
    ): ProductOffer {
        systemDataStore.requireCustomerAndContract(
            "Customer id and contract id must bes set when fetching product details",
        )
        val customerId = systemDataStore.getCustomerId()
        val contractId = selectedContractRepository.systemDataStore.getSelectedContractId()
        // The IO dispatcher covers only the API call and the conversion; both ids are read on the
        // caller's dispatcher first.
        return withContext(Dispatchers.IO) {
            val productDetailDto = productChangeApi.fetchProductDetail(
                customerId,
                contractId,
                productId,
                partnerProductId,
            )
            productDetailDto.toProductChange()
        }
    }
}
