/*
 * Drives the checkout screen for booking one data pass. The pass is read from saved state, split
 * into display parts and merged with a busy flag and a dialog slot into one UI state. An order
 * action books the pass under this instance's order id, removes cached data-consumption entries,
 * tracks the transaction, posts a push event and navigates to the dashboard success path. A
 * failure is tracked, then shown either as a retry/cancel dialog or as an error-specific dialog;
 * cancelling leads to that same error mapping. The booking flow and handleEvent both write
 * busyState and dialogState.
 */
package de.talvovio.meincongstar.features.datapasses.checkout

import android.content.res.Resources
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.lifecycle.HiltViewModel
import de.talvovio.ja.R
import de.talvovio.libs.navigation.NavController
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.models.pushnotifications.PushNotificationEvents
import de.talvovio.meincongstar.core.models.wipe.WipeDataModel
import de.talvovio.meincongstar.core.network.StandardErrorResponse
import de.talvovio.meincongstar.core.network.mars.bookdatapasses.BookDataPassError
import de.talvovio.meincongstar.core.tracking.Tracking
import de.talvovio.meincongstar.core.tracking.TrackingEventType
import de.talvovio.meincongstar.core.ui.components.UiState
import de.talvovio.meincongstar.core.util.actionWithProgress
import de.talvovio.meincongstar.core.util.combineStates
import de.talvovio.meincongstar.core.util.createMutableStateFlow
import de.talvovio.meincongstar.core.util.mapState
import de.talvovio.meincongstar.features.datapasses.BookDataPassRepository
import java.math.BigDecimal
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import obfuscated.ClearAllStacks
import obfuscated.DataPass
import obfuscated.DataPassCheckoutUiState
import obfuscated.DialogButton
import obfuscated.NamedRoute
import obfuscated.NavigateToPath
import obfuscated.BaseViewModel
import javax.inject.Inject
import obfuscated.ErrorResponseParser
import androidx.lifecycle.viewModelScope

/**
 * Hilt-injected view model whose public entry points are uiState, handleEvent and bookDataPass.
 * The order id is created once per instance, so a retry books with the same id as the first
 * attempt.
 */
@HiltViewModel
internal class DataPassCheckoutViewModel @Inject constructor(
    private val bookDataPassRepository: BookDataPassRepository,
    private val wipeDataModel: WipeDataModel,
    private val selectedContractRepository: SelectedContractRepository,
    val tracking: Tracking,
    private val navController: NavController,
    private val resources: Resources,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    /**
     * The pass is stored under the same key that the success navigation later puts into its
     * bundle. When the saved state has no entry, the default is DataPass().
     */
    val checkoutState = savedStateHandle.createMutableStateFlow(
        key = "extra data pass",
        defaultValue = DataPass()
    )

    private val dataPassName = checkoutState.mapState { it.title }
    /**
     * Splits the amount into its integral part and its fractional remainder: an amount of 4.99
     * gives [4, 0.99].
     */
    private val priceDivideAndRemainder = checkoutState.mapState {
        BigDecimal.valueOf(it.price.amount).divideAndRemainder(BigDecimal.ONE)
    }
    /**
     * The integral part becomes text via toInt, so [4, 0.99] shows "4".
     */
    private val priceInteger = priceDivideAndRemainder.mapState {
        it.component1().toInt().toString()
    }
    /**
     * The remainder is scaled to cents and padded to two digits: 0.99 gives "99", 0.05 gives "05"
     * and 0 gives "00". toInt drops any further digits, so 0.999 gives "99".
     */
    private val priceFraction = priceDivideAndRemainder.mapState {
        it.component2().multiply(BigDecimal.valueOf(100)).toInt().toString().padStart(2, '0')
    }
    private val currency = checkoutState.mapState { it.price.currency }

    /**
     * State to keep track of long running book request.
     */
    val busyState = MutableStateFlow(false)

    /**
     * The Order-ID for the current request.
     */
    val orderId = UUID.randomUUID().toString()

    /**
     * State to keep track of error dialogs.
     */
    val dialogState = MutableStateFlow<UiState.Error<*>?>(null)

    private val bullets = checkoutState.mapState { it.bullets }

    /**
     * The lambda's parameters arrive in the same order as the seven states listed above it.
     */
    val uiState = combineStates(
        dialogState,
        busyState,
        dataPassName,
        priceInteger,
        priceFraction,
        currency,
        bullets
    ) { dialog, isBusy, dataPassName, priceInteger,
        priceFraction, currency, bulletPoints ->

        val dialogState = dialog ?: if (isBusy) {
            // Reached only when no error dialog is set, so an error always hides the progress
            // message. The local dialogState shadows the property of the same name.
            UiState.Progress<CheckoutAction>(
                message = resources.getString(R.string.confirm_order_sorry_busy)
            )
        } else {
            // With no error and nothing busy, the dialog slot is dismissed.
            UiState.Dismissed
        }

        val title = resources.getString(R.string.book_datapass_title)
        DataPassCheckoutUiState(
            title = title,
            dataPassName = dataPassName,
            bullets = bulletPoints,
            price = priceInteger,
            priceFraction = priceFraction,
            currency = currency,
            progressState = dialogState
        )
    }

    /**
     * The booking call comes first, so if it throws, no cache removal, tracking, push event or
     * navigation happens and suspendCall passes the failure to onBookingFailure.
     */
    fun bookDataPass() {
        suspendCall(onError = ::onBookingFailure) {
            bookDataPassRepository.bookDataPass(orderId, checkoutState.value)
            // Drops every cached entry whose key ends in "/dataconsumption" after a successful
            // booking.
            wipeDataModel.removeCacheEntriesBySuffix(
                "/dataconsumption"
            )

            // No selected contract, or no service id on it, makes product_parent_name an empty
            // string.
            val selectedContract = selectedContractRepository.selectedContractFlow.value
            val productCode =  selectedContract?.product?.serviceId
            val productCategory = tracking.getExtraProperties()["contract_category"]
            // Destructuring takes the price's first component, the amount, which is sent both as
            // order_value and as product_offer_price.
            val (amount) = checkoutState.value.price

            // A pass of type "SPEED_ON" is tracked with class "speedon"; every other type is
            // tracked as "datapass". Most values are wrapped in one-element lists, while
            // product_status, order_value and order_id are sent plain.
            tracking.trackEventWithParams(
                eventId = "datapass_booking_success",
                eventType = TrackingEventType.Transaction,
                description = "Datenpass gebucht ${checkoutState.value.title}",
                params = mapOf(
                    "product_name" to listOf(checkoutState.value.title),
                    "product_id" to listOf(checkoutState.value.id),
                    "product_status" to "conf",
                    "product_class" to listOf(
                        if (checkoutState.value.type == "SPEED_ON") {
                            "speedon"
                        } else {
                            "datapass"
                        }
                    ),
                    "product_category" to listOf(productCategory),
                    "order_value" to amount,
                    "product_offer_price" to listOf(amount),
                    "order_id" to orderId,
                    "product_parent_name" to listOf(productCode ?: ""),
                    "product_cluster" to listOf("mobilfunk"),
                )
            )

            PushNotificationEvents.post("datapass_success")

            val navBundle = Bundle()
            // Hands the booked pass to the success screen under the same key used for the saved
            // state.
            navBundle.putParcelable("extra data pass", checkoutState.value)

            // The dashboard route is chained with clearing all stacks, then with the success path
            // that carries the bundle.
            navController.navigate(
                route = NamedRoute("dashboard")
                    .then(ClearAllStacks(true))
                    .then(NavigateToPath(navBundle, "/dashboard/data_pass_book_success"))
            )
        }
    }

    /**
     * Tracking happens first: the three known errors are tracked as booking failures with fixed
     * texts. Any other parsed code is tracked as a technical failure with its code and text. A
     * throwable that parses to null is tracked with code "-1".
     */
    private fun onBookingFailure(e: Throwable) {
        val errorResponse = ErrorResponseParser.parse(e)
        if (errorResponse != null) {
            val error = findErrorByCode(errorResponse.errorCode)
            when (error) {
                BookDataPassError.INSUFFICIENT_BALANCE -> {
                    trackBookingFailure("Fehler: Zu wenig Guthaben")
                }

                BookDataPassError.ACTIVE_DATAPASS_ALREADY_PRESENT -> {
                    trackBookingFailure("Fehler: Datenpass bereits gebucht")
                }

                BookDataPassError.AMIDST_PRODUCT_CHANGE -> {
                    trackBookingFailure("Fehler: Buchung nicht möglich")
                }

                else -> {
                    trackTechnicalFailure(
                        errorCode = errorResponse.errorCode,
                        errorMessage = errorResponse.errorText,
                        errorDescription = errorResponse.errorText,
                    )
                }
            }
        } else {
            trackTechnicalFailure(
                errorCode = "-1",
                errorMessage = e.message,
                errorDescription = "Unbekannter technischer Fehler: Datenpass buchen",
            )
        }
        // A null response, or an error whose userMayRetry is true (including UNKNOWN for unmatched
        // codes), gets the retry/cancel dialog. Otherwise the specific dialog is shown at once.
        // The cancel button carries the response, which may be null, so cancelling can still reach
        // handleBookingError.
        if (errorResponse == null || findErrorByCode(errorResponse.errorCode).userMayRetry) {
            dialogState.value = UiState.Error(
                confirmButton = DialogButton(
                    textId = R.string.dialog_retry,
                    event = CheckoutAction.RetryBookingClick
                ),
                cancelButton = DialogButton(
                    textId = R.string.dialog_negative,
                    event = CheckoutAction.CancelBookingClick(errorResponse)
                ),
            )
        } else {
            handleBookingError(errorResponse)
        }
    }

    /**
     * Clears the dialog first, so a null response or an unmatched code leaves no dialog open. Each
     * of the three known errors replaces it with its own dialog.
     */
    fun handleBookingError(errorResponse: StandardErrorResponse?) {
        dialogState.value = null

        errorResponse?.let {
            val error = findErrorByCode(errorResponse.errorCode)

            val uiState: UiState.Error<*>? = when (error) {
                // Insufficient balance offers the top-up screen, with a cancel button that only
                // closes the dialog.
                BookDataPassError.INSUFFICIENT_BALANCE -> UiState.Error(
                    titleId = R.string.datapass_checkout_insufficient_balance_title,
                    messageId = R.string.datapass_checkout_insufficient_balance_message,
                    confirmButton = DialogButton(
                        R.string.datapass_checkout_insufficient_balance_go_to_topup_button_title,
                        event = CheckoutAction.OnTopUpClick
                    ),
                    cancelButton = DialogButton(
                        event = CheckoutAction.OnCancelTopUpClick
                    )
                )

                BookDataPassError.ACTIVE_DATAPASS_ALREADY_PRESENT -> UiState.Error(
                    titleId = R.string.datapass_checkout_datapass_present_dialog_title,
                    messageId = R.string.datapass_checkout_datapass_present_dialog_message,
                    confirmButton = DialogButton(
                        R.string.dialog_positive,
                        event = CheckoutAction.OnInfoMessagePositiveButtonClick
                    )
                )

                BookDataPassError.AMIDST_PRODUCT_CHANGE -> UiState.Error(
                    titleId = R.string.datapass_checkout_amidst_product_change_dialog_title,
                    messageId = R.string.datapass_checkout_amidst_product_change_dialog_message,
                    confirmButton = DialogButton(
                        event = CheckoutAction.OnInfoMessagePositiveButtonClick
                    )
                )

                else -> null
            }
            uiState?.let {
                dialogState.value = it
            }
        }
    }

    /**
     * Runs a call while busyState shows the progress dialog; a failure goes to onError.
     */
    private fun suspendCall(onError: (Throwable) -> Unit, block: suspend () -> Unit) {
        actionWithProgress(busyState, block).apply {
            errorHandler = { onError(it) }
        }.launchIn(viewModelScope, false)
    }

    /**
     * The screen's actions: order (again), give up after a failure (then the error's own dialog,
     * if it has one), go to the top-up, or close a dialog.
     */
    fun handleEvent(action: CheckoutAction) {
        when (action) {
            // Clears any error dialog before booking, because a non-null dialog would hide the
            // busy progress in uiState.
            CheckoutAction.OnOrderButtonClick, CheckoutAction.RetryBookingClick -> {
                dialogState.value = null
                bookDataPass()
            }

            is CheckoutAction.CancelBookingClick -> handleBookingError(action.error)

            CheckoutAction.OnTopUpClick -> {
                // The dialog is closed before leaving for the top-up path, so it is gone if the
                // user comes back.
                dialogState.value = null
                navController.navigateToPath("topup")
            }

            CheckoutAction.OnCancelTopUpClick,
            CheckoutAction.OnInfoMessagePositiveButtonClick -> dialogState.value = null
        }
    }

    /**
     * Never returns null: a null or unmatched code maps to UNKNOWN, which lets the callers compare
     * the result and read userMayRetry without a null check.
     */
    private fun findErrorByCode(errorCode: String?): BookDataPassError {
        return BookDataPassError.entries
            .find { it.code == errorCode } ?: BookDataPassError.UNKNOWN
    }

    /**
     * Used for the three known business errors. It shares the event id with technical failures but
     * uses the ProcessFailure type and sends only the fixed text.
     */
    private fun trackBookingFailure(error: String) {
        tracking.trackEventWithParams(
            eventId = "datapass_booking_failure",
            eventType = TrackingEventType.ProcessFailure,
            description = "Datenpass gebucht ${checkoutState.value.title}",
            params = mapOf(
                "error_description" to error
            )
        )
    }

    private fun trackTechnicalFailure(
        errorCode: String,
        errorMessage: String?,
        errorDescription: String?
    ) {
        // Kotlin's toString on a null value gives "null", so a missing message or description is
        // sent as that text.
        tracking.trackEventWithParams(
            eventId = "datapass_booking_failure",
            eventType = TrackingEventType.TechnicalFailure,
            description = errorDescription.toString(),
            params = mapOf(
                "error_code" to errorCode,
                "error_description" to errorMessage.toString()
            )
        )
    }
}
