/*
 * Drives a confirmation screen for activating a SIM card, in one of two flows: creating a new
 * customer when customer data arrives in saved state, or adding a contract to an existing account
 * from an MSISDN and PUK. Display strings are derived up front from the saved-state extras.
 * submitOrder checks the annotated form fields through the ValidationController before sending any
 * request. Every outcome is published as a NextAction on one LiveEvent that the screen observes.
 * In the add-contract flow, a legitimated customer leads to polling of contract summaries until
 * the new MSISDN appears.
 */
package de.talvovio.meincongstar.features.activatesim.confirm

import android.content.res.Resources
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.hadilq.liveevent.LiveEvent
import com.mobsandgeeks.saripaar.annotation.CheckedWithErrorView
import com.mobsandgeeks.saripaar.annotation.Order
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.features.activatesim.ActivateSimModel
import de.talvovio.meincongstar.features.activatesim.CreateCustomerData
import de.talvovio.meincongstar.features.activatesim.POSCardProductInfo
import de.talvovio.meincongstar.features.activatesim.mars.AddContractResponse
import de.talvovio.meincongstar.features.activatesim.mars.CreateCustomerResponse
import de.talvovio.meincongstar.features.activatesim.startlegitimation.OrderAndLegitimationInfo
import de.talvovio.meincongstar.features.contracts.ContractModel
import de.talvovio.meincongstar.features.contracts.mars.ContractSummary
import de.talvovio.meincongstar.features.main.BaseActivity
import de.talvovio.meincongstar.features.main.mars.MSISDN
import de.talvovio.meincongstar.features.oauth.AuthModel
import javax.inject.Inject
import de.talvovio.meincongstar.shared.model.ResultWithMetadata
import de.talvovio.meincongstar.shared.network.MarsError
import de.talvovio.meincongstar.shared.tracking.TrackedEvents
import de.talvovio.meincongstar.shared.tracking.ViewAndEventTracking
import de.talvovio.meincongstar.shared.ui.validation.OccurredError
import de.talvovio.meincongstar.shared.ui.validation.ValidationController
import de.talvovio.meincongstar.shared.util.BindableField
import de.talvovio.meincongstar.shared.util.MathUtil
import de.talvovio.meincongstar.shared.util.retryWithDelay
import java.util.concurrent.TimeUnit
import retrofit2.Response
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class AddSimCardConfirmViewModel @Inject constructor(
    val activity: BaseActivity,
    val resources: Resources,
    private val contractModel: ContractModel,
    private val activateSimModel: ActivateSimModel,
    private val tracking: ViewAndEventTracking,
    private val authModel: AuthModel,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Whether this is null picks the flow for the whole screen, through createsCustomer.
     */
    val createCustomerData = savedStateHandle.get<CreateCustomerData>("extra create customer data")

    /**
     * The dedicated extra wins over the customer data's MSISDN; the add-contract branch of
     * submitOrder needs this to be non-null.
     */
    val msisdn =
        savedStateHandle.get<MSISDN>("EXTRA_ADD_POS_MSISDN") ?: createCustomerData?.msisdn

    /**
     * Same fallback as msisdn; the add-contract request needs it non-null.
     */
    val puk =
        savedStateHandle.get<String>("EXTRA_ADD_POS_PUK") ?: createCustomerData?.puk

    /**
     * The !! makes construction throw if this extra is absent.
     */
    val productInfo = savedStateHandle.get<POSCardProductInfo>("EXTRA_PRODUCT_INFO")!!

    /**
     * Passed as the delay to retryWithDelay while polling for the new contract.
     */
    private var timeoutMillis = 2500L

    val createsCustomer = createCustomerData != null

    /**
     * Lazy because it reads a string resource for the salutation; the result is salutation, first
     * name and last name joined by single spaces.
     */
    val customerName by lazy {
        if (createCustomerData != null) {
            "${resources.getString(createCustomerData.salutation.nameRes)} ${createCustomerData.firstName} ${createCustomerData.lastName}"
        } else {
            null
        }
    }
    /**
     * Formats street and house number, then a comma, then zip and city; null when no customer is
     * being created.
     */
    val address = createCustomerData?.let { "${it.street} ${it.houseNum}, ${it.zip} ${it.city}" }


    /**
     * The regex "." matches any character except a line break, so the password shows only as
     * asterisks of the same length.
     */
    val maskedSecret = createCustomerData?.password?.replace(".".toRegex(), "*")
    /**
     * Promotions without a description are dropped, and there is an empty list when no recurring
     * price exists.
     */
    val promotionDescriptions =
        productInfo.recurringPrice?.promotions?.mapNotNull { it.description } ?: listOf()

    /**
     * This is only the whole-number part of the charged price; chargedPriceDetail below holds the
     * fractional part. Both are empty strings when there is no recurring price.
     */
    val chargedPriceText =
        productInfo.recurringPrice?.let { MathUtil.toIntegerString((it.chargedPrice.toBigDecimal())) }
            ?: ""

    val chargedPriceDetail =
        productInfo.recurringPrice?.let { MathUtil.getFractionalPart(it.chargedPrice.toBigDecimal()) }
            ?: ""

    val balanceText by lazy {
        // totalCharge goes through Float before Double, and is then split into integer and
        // fractional strings for the formatted resource. It yields an empty string when
        // totalCharge is null.
        productInfo.totalCharge?.toFloat()?.toDouble()?.let {
            resources.getString(
                R.string.create_customer_confirm_price_balance_value,
                MathUtil.toIntegerString(it.toBigDecimal()),
                MathUtil.getFractionalPart(it.toBigDecimal())
            )
        } ?: ""
    }

    /**
     * Set true when a request starts; the flows reset it on failure, on unsubscribe or before
     * navigation.
     */
    val loading = BindableField(false)

    val progressMessageResId = BindableField(R.string.progress_dialog_message)

    /**
     * The Saripaar rule requires this box to be checked; on failure the message appears in the
     * given error view.
     */
    @CheckedWithErrorView(
        errorViewId = R.id.accept_legal_view_terms_and_privacy_error,
        messageResId = R.string.change_tariff_shopping_cart_accept_terms
    )
    /**
     * Order sets the sequence in which the validator checks the annotated fields.
     */
    @Order(1)
    val termsAccepted = BindableField(false)

    @CheckedWithErrorView(
        errorViewId = R.id.accept_legal_view_withdrawal_hint_error,
        messageResId = R.string.change_tariff_shopping_cart_accept_terms
    )
    @Order(2)
    val withdrawalHintAccepted = BindableField(false)

    /**
     * This field carries no rule, but handleCreateCustomerError attaches server errors to it.
     */
    @Order(3)
    val pukInput = BindableField<String>()

    /**
     * The following read-only aliases expose the values above under the names the layout binds to.
     */
    val selectedProductData get() = productInfo
    val customerData get() = createCustomerData
    val fullName get() = customerName
    val formattedAddress get() = address
    val password get() = maskedSecret
    val promotions get() = promotionDescriptions
    val priceSummary get() = chargedPriceText
    val contractSummary get() = chargedPriceDetail
    val balance get() = balanceText
    val isPersonalDataVisible get() = createsCustomer
    val contactInfoText get() = pukInput
    val progressVisible get() = loading

    /**
     * Lazy, so it is built only on first use, after the annotated fields exist; the view model
     * itself is the object whose fields it checks.
     */
    val validationController by lazy { ValidationController(this, activity, activity) }

    /**
     * LiveEvent sends each action once, so a screen that observes it again does not replay an old
     * navigation.
     */
    val navigationEvents = LiveEvent<NextAction>()

    enum class NextActionType {
        NAVIGATE_TO_START_LEGITIMATION,
        NAVIGATE_TO_CONTRACTS,
        SHOW_GENERAL_ERROR,
        OPEN_PIB_LINK,
        SHOW_FOOTNOTES,
        LOAD_NEW_CONTRACT_FAILED
    }

    /**
     * legitimationInfo is set only together with NAVIGATE_TO_START_LEGITIMATION, carrying the
     * server response.
     */
    data class NextAction(
        val nextActionType: NextActionType,
        val legitimationInfo: OrderAndLegitimationInfo? = null
    )

    /**
     * A new customer always goes on to legitimation. An existing customer's status is checked
     * first: if legitimated, the new contract is polled for, and otherwise the user is sent to
     * legitimation.
     */
    private fun handleAddContractSuccess(addContractResponse: AddContractResponse) {
        val info = "${productInfo.productName} ${productInfo.productId}"
        tracking.trackEventWithValue(TrackedEvents.createContractSuccess, info)
        if (createsCustomer) {
            navigationEvents.value = NextAction(
                NextActionType.NAVIGATE_TO_START_LEGITIMATION,
                addContractResponse
            )
        } else {
            contractModel.observeLegitimationStatus()
                .subscribe(
                    {
                        val state = it.response()?.body()
                        if (state?.legitimated == true) {
                            // loading stays true here; the polling chain clears it when it
                            // unsubscribes.
                            pollForContract()
                        } else {
                            loading.value = false
                            navigationEvents.value = NextAction(
                                NextActionType.NAVIGATE_TO_START_LEGITIMATION,
                                addContractResponse
                            )
                        }
                    }, {
                        // If the status check fails, the user goes to the contracts list instead
                        // of an error screen.
                        loading.value = false
                        navigationEvents.value = NextAction(NextActionType.NAVIGATE_TO_CONTRACTS)
                    })
        }
    }

    private fun handleAddContractError(e: Throwable) {
        loading.value = false
        // MarsError is tracked as "code;reason", and any other error by its message.
        tracking.trackEventWithValue(
            TrackedEvents.createContractFail, when (e) {
                is MarsError -> "${e.errorCode};${e.errorReason}"
                else -> e.message
            }
        )
        navigationEvents.value = NextAction(NextActionType.SHOW_GENERAL_ERROR)
    }

    private fun handleCreateCustomerSuccess(marsResponse: Response<CreateCustomerResponse>) {
        val info = "${productInfo.productName} ${productInfo.productId}"
        tracking.trackEventWithValue(TrackedEvents.createCustomerSuccess, info)
        // The customer number is set to the username, or to an empty string if there is none.
        authModel.updateCustomerNumber(createCustomerData?.username ?: "")
        val createCustomerResponse = marsResponse.body()
        navigationEvents.value = NextAction(
            NextActionType.NAVIGATE_TO_START_LEGITIMATION,
            createCustomerResponse
        )
    }

    private fun handleCreateCustomerError(e: Throwable) {
        tracking.trackEventWithValue(
            TrackedEvents.createCustomerFail, when (e) {
                is MarsError -> "${e.errorCode};${e.errorReason}"
                else -> e.message
            }
        )
        // Server errors appear inline on the PUK field, and any other failure shows the general
        // error. Here loading is reset by doOnUnsubscribe in submitOrder.
        if (e is MarsError) {
            validationController.setValidationError(pukInput, OccurredError(null, e.message))
        } else {
            navigationEvents.value = NextAction(NextActionType.SHOW_GENERAL_ERROR)
        }
    }

    private fun pollForContract() {

        /**
         * Tries to find the new contract with [msisdn]. If not found, an exception is thrown.
         */
        fun requireContractWithMsisdn(it: ResultWithMetadata<List<ContractSummary>>): ResultWithMetadata<List<ContractSummary>> {
            val contractSummaries = it.response?.body()
            // A null body counts as not found, just like a list without a matching MSISDN.
            return if (contractSummaries != null && contractSummaries.any { it.msisdn == msisdn }) {
                it
            } else {
                throw RuntimeException("Contract not found")
            }
        }

        // The thrown "not found" error is what makes retryWithDelay resubscribe. Once the retries
        // run out, the error branch emits LOAD_NEW_CONTRACT_FAILED.
        contractModel.observeContractSummaries()
            .map { requireContractWithMsisdn(it) }
            .retryWithDelay(2, timeoutMillis, TimeUnit.MILLISECONDS)
            .doOnUnsubscribe { loading.value = false }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    navigationEvents.value = NextAction(NextActionType.NAVIGATE_TO_CONTRACTS)
                }, {
                    navigationEvents.value = NextAction(NextActionType.LOAD_NEW_CONTRACT_FAILED)
                }
            )
    }

    fun openPibLink() {
        tracking.trackEvent(TrackedEvents.tapPIB)
        navigationEvents.value = NextAction(NextActionType.OPEN_PIB_LINK)
    }

    fun onPibClicked() = openPibLink()

    fun onFootnoteClicked() = showFootnotes()

    fun onSubmitClicked() = submitOrder()

    fun showFootnotes() {
        // Null or empty footnotes emit nothing.
        if (!productInfo.footnotes.isNullOrEmpty()) {
            navigationEvents.value = NextAction(NextActionType.SHOW_FOOTNOTES)
        }
    }

    /**
     * Checks all form fields for validity. If all is well, a request is sent to MARS.
     */
    fun submitOrder() {
        // The tap is tracked only for the add-contract flow.
        if(!createsCustomer) {
            tracking.trackEvent(TrackedEvents.tapContractOrder)
        }
        // validate() must run first, because hasValidationErrors reports the result of the last
        // validation.
        validationController.validate()
        if (!validationController.hasValidationErrors()) {
            loading.value = true
            if (createsCustomer) {
                // createsCustomer guarantees that createCustomerData is non-null here.
                activateSimModel.createCustomer(createCustomerData!!)
                    .doOnUnsubscribe { loading.value = false }
                    ?.subscribe({
                        // response() must be non-null, or the !! throws inside the success
                        // callback.
                        handleCreateCustomerSuccess(it.response()!!)
                    }, {
                        handleCreateCustomerError(it)
                    })
            } else {
                // Both msisdn and puk must be set for this flow, or the !! throws before any
                // request is made.
                activateSimModel.addContract(msisdn!!, puk!!).subscribe({
                    val response = it.response()!!.body()
                    // A null body resets loading and shows the general error.
                    if (response != null) {
                        handleAddContractSuccess(response)
                    } else {
                        loading.value = false
                        navigationEvents.value = NextAction(NextActionType.SHOW_GENERAL_ERROR)
                    }
                }, {
                    handleAddContractError(it)
                })
            }
        }
    }
}
