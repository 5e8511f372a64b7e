/*
 * Drives the checkout screen for booking one option: it reads the CheckoutData stored in
 * SavedStateHandle and exposes the entry row, the legal checkboxes and the progress state to the
 * view. The entry view model calls back into showPib and showFootnoteDetailsForCheckoutEntry when
 * it is clicked. performOrder checks both checkboxes, clears the cached option groups and sends
 * the order under the progress flow. It then reports the outcome through tracking and the one-shot
 * success, finish or error LiveData. The orderId is fixed for the view model's lifetime, so the
 * order request and the tracked transaction carry the same id.
 */
package de.talvovio.meincongstar.features.options.checkout

import android.content.res.Resources
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import de.talvovio.ja.R
import de.talvovio.libs.navigation.NavController
import de.talvovio.libs.navigation.NavPath
import de.talvovio.meincongstar.core.domain.ProductType
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.models.download.DownloadAndShowFileModel
import de.talvovio.meincongstar.core.models.options.OptionGroupsModel
import de.talvovio.meincongstar.core.models.pushnotifications.PushNotificationEvents
import de.talvovio.meincongstar.core.network.mars.options.OrderOptionRequest
import de.talvovio.meincongstar.core.tracking.Tracking
import de.talvovio.meincongstar.core.tracking.TrackingEventType
import de.talvovio.meincongstar.core.ui.customviews.AcceptLegalViewModel
import de.talvovio.meincongstar.core.util.actionWithProgress
import de.talvovio.meincongstar.core.util.awaitFirst
import de.talvovio.validation.FormValidator
import de.talvovio.validation.ValidationRules
import java.net.URL
import java.util.UUID
import javax.inject.Inject
import obfuscated.AppLogger
import obfuscated.CheckoutData
import obfuscated.DeepLinkRoute
import obfuscated.DistinctMutableLiveData
import obfuscated.ErrorResponseParser
import obfuscated.OptionOrderEntry
import obfuscated.FootnoteFormatter
import obfuscated.CheckboxRule
import obfuscated.NavigateToPath
import obfuscated.createFormField
import obfuscated.SingleEventLiveData
import obfuscated.StateFlows
import obfuscated.ThemeResources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

class OptionOrderCheckoutViewModel @Inject constructor(
    private val resources: Resources,
    private val optionGroupsModel: OptionGroupsModel,
    private val orderModel: OptionOrderModel,
    private val downloadModel: DownloadAndShowFileModel,
    private val tracking: Tracking,
    private val navController: NavController,
    selectedContractRepository: SelectedContractRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * The screen must be opened with "checkoutData" in its saved state; if it is missing, the !!
     * throws while the view model is being built.
     */
    private val checkoutData: CheckoutData = savedStateHandle["checkoutData"]!!

    private val sendOrderMsg = resources.getString(R.string.confirm_order_sorry_busy)
    private val progressMessage = resources.getString(R.string.progress_dialog_message)

    private val _busyProgressMessage = DistinctMutableLiveData<CharSequence?>()
    val busyProgressMessage: DistinctMutableLiveData<CharSequence?> get() = _busyProgressMessage

    val progressFlow = StateFlows.create(false)
    val classicTitle = resources.getString(R.string.classic_confirm_title)

    private val selectedContract = selectedContractRepository.selectedContractFlow.value
    /**
     * Falls back to "Postpaid" when the tracking extras hold no contract_category, and feeds both
     * product_category and product_parent_category.
     */
    private val category = tracking.getExtraProperties()["contract_category"] ?: "Postpaid"
    private val isPrePaid = selectedContract?.product?.productType == ProductType.PRE_PAID

    private val prepaidAccountInfoRes: Int = R.string.prepaid_classic_account_info

    val productName: String = checkoutData.option.availableOption.name

    /**
     * onClick is left null when there is no PIB link, so the entry offers no download action in
     * that case.
     */
    val checkoutEntryViewModel = OptionOrderEntryViewModel(
        resources = resources,
        optionOrderEntry = checkoutData.option,
        onClick = if (checkoutData.pibLink == null) null else ::showPib,
        onOptionClicked = ::showFootnoteDetailsForCheckoutEntry
    )

    val acceptLegalViewModel: AcceptLegalViewModel

    private val validator: FormValidator

    /**
     * Both checkboxes are backed by SavedStateHandle LiveData that starts at false, so their
     * ticked state is kept in saved state, and each must pass CheckboxRule to validate.
     */
    init {
        val acceptTermsAndPrivacy = createFormField(
            savedStateHandle.getLiveData("acceptTermsAndPrivacy", false),
            ValidationRules.check(CheckboxRule(), R.string.accept_terms_hint_text)
        )
        val acceptWithdrawal = createFormField(
            savedStateHandle.getLiveData("acceptWithdrawal", false),
            ValidationRules.check(CheckboxRule(), R.string.accept_terms_hint_text)
        )

        acceptLegalViewModel = AcceptLegalViewModel(
            acceptTermsAndPrivacy = acceptTermsAndPrivacy,
            acceptWithdrawal = acceptWithdrawal,
            foregroundColor = ThemeResources.AttributeResolver.resolveColor(resources, R.color.secondary, null),
            resources = resources
        )

        // Only the two checkbox fields are registered, so validate() in performOrder decides on
        // those two alone.
        validator = FormValidator(resources, this).apply {
            register(acceptTermsAndPrivacy, acceptWithdrawal)
        }
    }

    private val _successEvent = SingleEventLiveData<Boolean>()
    val successEvent: LiveData<Boolean> get() = _successEvent


    private val _errorEvent = SingleEventLiveData<String>()
    val errorEvent: LiveData<String> get() = _errorEvent


    private val _finishEvent = SingleEventLiveData<Boolean>()
    val finishEvent: LiveData<Boolean> get() = _finishEvent

    private val _pibErrorEvent = SingleEventLiveData<String>()
    val pibErrorEvent: SingleEventLiveData<String> get() = _pibErrorEvent

    private fun showPib() {
        val link = checkoutData.pibLink
        if (link != null) {
            actionWithProgress(progressFlow) {
                try {
                    val parsedUrl = URL(link.ifEmpty { "https://" })
                    // The file is saved as "pib.pdf" and opened or shared as soon as it is
                    // emitted; awaitFirst suspends until that first emission, so download or open
                    // failures land in the catch.
                    val fileAndOpenFlow = downloadModel.downloadFromUrl(parsedUrl, "pib.pdf").toObservable()
                        .doOnNext { file -> downloadModel.openOrShareFile(file!!) }
                    fileAndOpenFlow.awaitFirst()
                    AppLogger.log("Downloading and opening file successful")
                } catch (e: Exception) {
                    _pibErrorEvent.setValue(e.message ?: resources.getString(R.string.default_error_msg))
                }
            }.launchIn(viewModelScope, false)
        }
    }

    /**
     * Created once per view model, so repeated performOrder calls from the same screen reuse this
     * id.
     */
    private val orderId: String = UUID.randomUUID().toString()

    /**
     * Does nothing when footnotes are null or empty; otherwise the first footnote gives the title,
     * and all footnotes are formatted into the content of a full-screen dialog.
     */
    private fun showFootnoteDetailsForCheckoutEntry(checkoutOption: OptionOrderEntry) {
        val footnotes = checkoutOption.footnotes.orEmpty()
        if (footnotes.isNotEmpty()) {
            val title = footnotes.first().title
            val content = FootnoteFormatter.format(footnotes)
            val args = Bundle().apply {
                putString("fullscreen dialog title", title)
                putString("fullscreen dialog content", content)
                // Appends "Fußnote" to the current content groups so the dialog's view is tracked
                // one level below the checkout.
                val currentContentGroups = tracking.currentContentGroups + listOf("Fußnote")
                putParcelable("fullscreen dialog tracked view event", Tracking.ContentGroupView(currentContentGroups))
            }

            navController.navigate(NavigateToPath(NavPath(listOf(DeepLinkRoute(args, "full_screen_dialog")), false)))
        }
    }

    fun performOrder() {
        if (validator.validate()) {
            // The cached option groups are dropped before the order is sent, even if it later
            // fails, so the next read of option groups reloads them.
            optionGroupsModel.wipeDataModel.removeCacheEntriesBySuffix("/option-groups")
            optionGroupsModel.mutableOptionGroups.value = null

            // The steps run in order: show the busy message, send, track, then post finish before
            // success; any throw from sendOrder skips the rest and goes to errorHandler.
            actionWithProgress(progressFlow) {
                _busyProgressMessage.setValue(sendOrderMsg)
                orderModel.sendOrder(orderId, OrderOptionRequest(checkoutData.option.availableOption.id, checkoutData.option.oldOptionInstanceId))
                trackBookingResult(true)
                _finishEvent.setValue(true)
                _successEvent.setValue(true)
            }.apply {
                // Starts from the generic error message and replaces it with the server's
                // errorText only when the error parses and carries a text.
                errorHandler = {
                    var errorMsg: String = resources.getString(R.string.error_dialog_message)
                    val errorResponse = ErrorResponseParser.parse(it)
                    if (errorResponse == null) {
                        trackBookingResult(false, errorText = it.message)
                    } else {
                        trackBookingResult(false, errorResponse.errorCode, errorResponse.errorText)
                        errorResponse.errorText?.let { errorText ->
                            errorMsg = errorText
                        }
                    }
                    _errorEvent.setValue(errorMsg)
                }
            }.launchIn(viewModelScope, false)
        }
    }

    /**
     * Builds and sends tracking data only when isSuccess is true. For example, price 10.0 with
     * promotions of discount 2.0 and 1.5 that have ids and one of 3.0 without an id gives an offer
     * price of 10.0 - 3.5 = 6.5.
     */
    private fun trackBookingResult(isSuccess: Boolean, errorCode: String? = null, errorText: String? = null) {
        if (isSuccess) {
            val checkoutData = this.checkoutData
            val availableOption = checkoutData.option.availableOption

            // offer price: order value minus the discounts of all promotions that carry a promotion code
            val trackingData = mutableMapOf<String, Any>(
                "product_category" to listOf("Option-$category"),
                "product_name" to listOf(availableOption.name),
                "product_id" to listOf(availableOption.id),
                "order_value" to checkoutData.price,
                "order_id" to orderId,
                "product_offer_price" to listOf(checkoutData.price - (checkoutData.option.availableOption.promotions?.filter { it.id != null }?.sumOf { it.discountAmount } ?: 0.0)),
                "product_status" to "conf",
                "product_parent_name" to listOf(selectedContract?.product?.name.toString()),
                "product_parent_category" to listOf(category),
                "product_cluster" to listOf("mobilfunk"),
                "order_old_product_name" to (checkoutData.option.oldOptionName ?: "kein altes Produkt"),
                "order_old_product_id" to (checkoutData.option.oldOptionId ?: "kein altes Produkt")
            )
            // Error fields are added only when they are given, so the map holds no null values.
            if (errorCode != null) {
                trackingData["fehlercode"] = errorCode
            }
            if (errorText != null) {
                trackingData["fehlerbeschreibung"] = errorText
            }

            tracking.trackEventWithParams(
                "option_booking_success",
                eventType = TrackingEventType.Transaction,
                description = "Optionsbuchung erfolgreich ${availableOption.name}",
                params = trackingData
            )

            // Posted after the tracking call, under the same event name.
            PushNotificationEvents.post(
                "option_booking_success",
            )
        }
    }
}
