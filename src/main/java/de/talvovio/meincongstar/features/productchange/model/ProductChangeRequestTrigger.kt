/*
 * Sends a product change request built from a selected offer, then reports the outcome through
 * observable state. trigger runs as one action through actionWithProgress, with isLoading as its
 * progress flag, which isInFlight exposes read-only. The action clears cached option groups,
 * assembles the request body, and calls changeProduct on the IO dispatcher. After that it records
 * a transaction tracking event and a push notification event, then sets uiState to navigate. The
 * error handler logs the failure and publishes a failure state, with retry allowed only for HTTP
 * 5xx responses and IOExceptions.
 */
package de.talvovio.meincongstar.features.productchange.model

import android.content.res.Resources
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.domain.ProductType
import de.talvovio.meincongstar.core.models.options.OptionGroupsModel
import de.talvovio.meincongstar.core.models.pushnotifications.PushNotificationEvents
import de.talvovio.meincongstar.core.network.mars.productchange.BankAccountProductChange
import de.talvovio.meincongstar.core.network.mars.productchange.MultiSim
import de.talvovio.meincongstar.core.network.mars.productchange.ProductChangeRequest
import de.talvovio.meincongstar.core.tracking.Tracking
import de.talvovio.meincongstar.core.tracking.TrackingEventType
import de.talvovio.meincongstar.core.util.actionWithProgress
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import obfuscated.AdditionalSim
import obfuscated.AppLogger
import obfuscated.BankAccount
import obfuscated.ErrorResponseParser
import obfuscated.PriceInfo
import retrofit2.HttpException
import java.io.IOException

class ProductChangeRequestTrigger @Inject constructor(
    private val resources: Resources,
    private val productChangeModel: ProductChangeModel,
    private val optionGroupsModel: OptionGroupsModel,
    private val tracking: Tracking,
) {

    /**
     * None is the initial value; the other two states are the only results trigger publishes, one
     * for failure and one for success.
     */
    sealed class TriggerState {

        data object None : TriggerState()

        data class ShowProductChangeFailed(
            val message: String,
            val allowRetry: Boolean
        ) : TriggerState()

        data object NavigateToConfirmationScreen : TriggerState()
    }

    private val isLoading = MutableStateFlow(false)

    /** True while a change request is being sent. */
    val isInFlight: StateFlow<Boolean> get() = isLoading

    /**
     * This is public and mutable, and trigger never sets it back to None.
     */
    val uiState = MutableStateFlow<TriggerState>(TriggerState.None)

    /**
     * viewModelScope is the scope the action is launched in. productChangeDetailData is the offer
     * being switched to and supplies the target id, name, type, prices and option groups.
     */
    fun trigger(
        correlationId: String?,
        newBankAccount: BankAccount?,
        selectedOptions: List<ProductOffer.OptionGroup.BookableOption>,
        sourceProductType: ProductType,
        totalPrice: Double,
        currentProductName: String?,
        currentProductId: String?,
        additionalSims: List<AdditionalSim>,
        viewModelScope: CoroutineScope,
        productChangeDetailData: ProductOffer
    ) {
        actionWithProgress(isLoading) {

            val selectedOptionsIds = selectedOptions.map { it.id }.toSet()

            // Drops cached option-group entries and clears the in-memory value before the change,
            // so option data from before the change is not reused.
            optionGroupsModel.wipeDataModel.removeCacheEntriesBySuffix("/option-groups")
            optionGroupsModel.mutableOptionGroups.value = null

            val targetProductId = productChangeDetailData.productId

            // A null account sends no bank data. A missing IBAN or BIC is sent as an empty string.
            val newBankAccountProductChange: BankAccountProductChange? = newBankAccount?.let {
                BankAccountProductChange(it.iban ?: "", it.bic ?: "" )
            }

            // These promotion ids come from the target offer's recurring price, not from the
            // product currently held.
            val promotionIdsFromCurrentProduct = productChangeDetailData.recurringPrice.collectIds()

            val availableOptions = productChangeDetailData.optionGroups.flatMap { it.availableOptions }

            // Only options in the offer whose id was selected contribute promotion ids. Selected
            // ids that match no option in the offer add nothing.
            val promotionIdsFromNewOptions = availableOptions
                    .filter { selectedOptionsIds.contains(it.id) }
                    .flatMap { it.recurringPrice.collectIds() }

            // Merge both ids, remove duplicates
            val allPromotionIds: Set<String> = (promotionIdsFromCurrentProduct + promotionIdsFromNewOptions).map { it.toString() }.toSet()

            val multiSims = additionalSims.map { it.simCard }

            val changeProductRequestBody = ProductChangeRequest(
                targetProductId = targetProductId,
                targetOptionIds = selectedOptionsIds,
                freePromotionIds = allPromotionIds,
                bankAccountProductChange = newBankAccountProductChange,
                additionalSims = multiSims.map { MultiSim.AdditionalSimCard( it.label, it.iccid, it.simType) }
            )

            // These vals can be assigned inside apply because the standard apply runs its lambda
            // in place exactly once.
            val customerId: String
            val contractId: String

            productChangeModel.systemDataStore.requireCustomerAndContract("Customer id and contract id must bes set when changing product").apply {
                customerId = productChangeModel.systemDataStore.getCustomerId()
                contractId = productChangeModel.selectedContractRepository.systemDataStore.getSelectedContractId()
            }

            // If this call throws, the tracking and navigation below are skipped.
            withContext(Dispatchers.IO) {
                productChangeModel.changeProduct(correlationId, customerId, contractId, changeProductRequestBody)
            }

            // The name check comes first. A prepaid product whose name contains the marker is
            // therefore classed "homespot", not "prepaid".
            val orderSourceProductCategory = when {
                currentProductName?.contains("Homespot", ignoreCase = true) == true -> {
                    "homespot"
                }
                sourceProductType == ProductType.PRE_PAID -> {
                    "prepaid"
                }

                else -> {
                    "postpaid"
                }
            }

            // This uses the same precedence as the source category, applied to the target offer.
            val orderTargetProductCategory = when {
                productChangeDetailData.productName?.contains("Homespot", ignoreCase = true) == true -> {
                    "homespot"
                }
                productChangeDetailData.productType == ProductType.PRE_PAID -> {
                    "prepaid"
                }

                else -> {
                    "postpaid"
                }
            }

            // These lists run in parallel: one entry per additional SIM, then one per selected
            // option, then the target product. With 2 SIMs and 1 option, productIds is ["", "",
            // optionId, targetId].
            val productIds =  List(multiSims.size) { "" } + selectedOptions.map { it.id } + targetProductId
            val productNames =  List(multiSims.size) { "multisim" } + selectedOptions.map { it.name } + productChangeDetailData.productName
            // This has no SIM entries. clusterList adds them at the front so its length matches
            // the other lists.
            val productCategory =  selectedOptions.map { "option_${orderTargetProductCategory}"  } + orderTargetProductCategory
            val clusterList =  List(multiSims.size) { "sim" } + productCategory
            // The prices follow the same order. For example, 2 SIMs at 5.0 and an option at 3.0
            // with a 20.0 offer gives [5.0, 5.0, 3.0, 20.0].
            val productPrices = additionalSims.map { it.option.recurringPrice.calculateRemainingPrice() } + selectedOptions.map { it.recurringPrice.calculateRemainingPrice() } + productChangeDetailData.recurringPrice.calculateRemainingPrice()
            val productClusters = List(productPrices.size) { "mobilfunk" }
            val productBusinessCases = List(productPrices.size) { "bk_tw" }

            val message = "Tarifwechsel erfolgreich ${productChangeDetailData.productName}"

            val orderDetails = mapOf(
                "order_id" to correlationId,
                "order_value" to totalPrice,
                "order_old_product_name" to currentProductName,
                "order_old_product_id" to currentProductId,
                "order_old_product_category" to orderSourceProductCategory,

                "product_offer_price" to productPrices,
                "product_id" to productIds,
                "product_name" to productNames,
                "product_category" to clusterList,
                "product_status" to "conf",
                "product_cluster" to productClusters,
                "product_business_case" to productBusinessCases
            )

            // Null entries, such as a null correlationId or an old product name, are removed
            // before the map is passed on.
            tracking.trackEventWithParams("productchange_success",
                TrackingEventType.Transaction,
                message,
                orderDetails.filterValues { it != null } as Map<String, Any>)

            PushNotificationEvents.track("product_change_success")

            // This is reached only after the change call and tracking finish without throwing.
            uiState.value = TriggerState.NavigateToConfirmationScreen

        }.apply { errorHandler = { e ->
            AppLogger.e(e, "failed to finish product change!")
            val errorModel = ErrorResponseParser.parse(e)
            val errorMessage = errorModel?.errorText ?: resources.getString(R.string.error_dialog_message)

            // Server errors and connection problems may be retried
            var allowRetry = false
            if(e is HttpException && e.code() in 500..599) {
                // For example, a 503 response sets this flag, while a 404 response leaves it
                // false.
                allowRetry = true
            } else if(e is IOException) {
                // Any other exception type leaves retry disabled.
                allowRetry = true
            }

            uiState.value = TriggerState.ShowProductChangeFailed(errorMessage, allowRetry)

        } }.launchIn(viewModelScope, false)
    }

    private companion object {

        /**
         * A null PriceInfo or a null promotion list yields an empty set. Promotions without an id
         * are skipped.
         */
        fun PriceInfo?.collectIds(): Set<String> {
            return this?.promotionInfo?.mapNotNull { promotion ->
                promotion.id
            }.orEmpty().toSet()
        }

        /**
         * Only promotions with iterations are subtracted; the others count as 0.0. Price 20.0
         * with promotions 5.0 (iterations set) and 3.0 (none) gives 15.0.
         */
        fun PriceInfo.calculateRemainingPrice(): Double {
            // A null promotion list sums to 0.0, so the full charge price is returned.
            val promotionPrice = promotionInfo?.map {
                if(it.iterations != null) {
                    it.discountAmount
                } else {
                    0.0
                }
            }.orEmpty().sum()

            // The result is not clamped, so discounts that exceed the charge give a negative
            // value.
            return chargePrice - promotionPrice
        }
    }
}
