/*
 * Checks a 13-digit cash code and charges it to the customer's phone number through TopUpModel. It
 * gives the screen a loading flag, field errors and a navigation action. submitTopUp drives the
 * flow: it validates first, then starts a background RxJava call whose result reaches
 * handleChargeSuccess or handleChargeFailure on the main thread. A failure is written back as a
 * validation error on the cash code field and tracked. A success refreshes the rating due state,
 * tracks the charge and asks the view to finish.
 */
package de.talvovio.meincongstar.features.topup.cashcode

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.hadilq.liveevent.LiveEvent
import com.mobsandgeeks.saripaar.annotation.Pattern
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.features.main.BaseActivity
import de.talvovio.meincongstar.features.main.CustomerModel
import de.talvovio.meincongstar.features.proposerating.ProposeRatingModel
import de.talvovio.meincongstar.features.topup.TopUpModel
import javax.inject.Inject
import de.talvovio.meincongstar.shared.network.MarsError
import de.talvovio.meincongstar.shared.tracking.TrackedEvents
import de.talvovio.meincongstar.shared.tracking.TrackedViews
import de.talvovio.meincongstar.shared.tracking.ViewAndEventTracking
import de.talvovio.meincongstar.shared.ui.validation.OccurredError
import de.talvovio.meincongstar.shared.ui.validation.ValidationController
import de.talvovio.meincongstar.shared.util.BindableField
import de.talvovio.meincongstar.shared.util.negate
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber
import kotlinx.coroutines.flow.MutableStateFlow

class TopUpCashCodeViewModel @Inject constructor(
    activity: BaseActivity,
    private val topUpModel: TopUpModel,
    private val customerModel: CustomerModel,
    private val proposeRatingModel: ProposeRatingModel,
    private val viewAndEventTracking: ViewAndEventTracking,
    private val selectedContractRepository: SelectedContractRepository
) : ViewModel() {

    /**
     * Starts at NONE. handleChargeSuccess writes FINISH here and navigateToCashCodeWeb writes
     * OPEN_WEBPAGE.
     */
    val nextViewAction = MutableStateFlow(NextViewAction.NONE)

    /** Set by the view from its layout attribute. */
    val showCheckout = MutableStateFlow(false)

    /**
     * Only exactly 13 digits pass. For example, "1234567890123" is accepted, while a 12-digit or
     * spaced entry fails with the given message when validate runs.
     */
    @Pattern(regex = "\\d{13}", messageResId = R.string.top_up_cash_code_validation_error)
    val cashCode = BindableField<String>()

    /**
     * Receives this view model, which carries the pattern annotation on cashCode, as its first
     * argument.
     */
    val validationController = ValidationController(this, activity, activity)

    val loading = BindableField(false)

    val loadingState: LiveData<Boolean> = loading.negate()

    init {
        viewAndEventTracking.trackView(activity, TrackedViews.CHARGE_CASH_CODE)
    }

    /**
     * A MarsError puts the server's message on the field and tracks "code;reason", so code 400
     * with reason X is tracked as "400;X". Any other throwable shows the generic error text.
     */
    private fun handleChargeFailure(e: Throwable) {
        if (e is MarsError) {
            validationController.setValidationError(cashCode, OccurredError(message = e.message))
            viewAndEventTracking.trackEventWithValue(
                TrackedEvents.cashCodeChargeFail,
                e.errorCode.toString() + ";" + e.errorReason
            )
        } else {
            validationController.setValidationError(
                cashCode,
                OccurredError(messageResId = R.string.error_dialog_message)
            )
            // For the bare Throwable created in submitTopUp, the message is null, so the tracked
            // value is the string "null".
            viewAndEventTracking.trackEventWithValue(TrackedEvents.cashCodeChargeFail, e.message.toString())
        }
    }

    private fun handleChargeSuccess() {
        proposeRatingModel.refreshDueState()
        viewAndEventTracking.trackEvent(TrackedEvents.cashCodeChargeSuccess)
        // FINISH is set before the field is cleared, and the activity closes when it observes it.
        nextViewAction.value = NextViewAction.FINISH
        cashCode.setValue("")
    }

    fun submitTopUp() {
        // Validation runs before loading is set, so an invalid code returns without starting a
        // request or changing loading.
        validationController.validate()

        if (validationController.hasValidationErrors()) {
            return
        }

        loading.setValue(true)

        // Null when there is no contract or the contract has no number. The current screens'
        // contract is the selected one (SelectedContractRepository).
        val msisdn = customerModel.getContract()?.msisdn?.toUnformattedPhoneNumberString()
            ?: selectedContractRepository.selectedContractFlow.value?.msisdn?.format()
        val cashcode = cashCode.getValue()

        if (msisdn != null && cashcode != null) {
            // The call subscribes on the IO scheduler and delivers on the main thread, so the
            // handlers update bound fields on the UI thread. doAfterTerminate clears loading after
            // either the success or the error handler has run.
            topUpModel.topUpWithCashCode(msisdn, cashcode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate { loading.setValue(false) }
                .subscribe(
                    { handleChargeSuccess() },
                    { handleChargeFailure(it) }
                )
        } else {
            Timber.w("msisdn or cashcode is null!")
            // No request was started, so loading is reset here before the case is reported as a
            // generic field error.
            loading.setValue(false)
            handleChargeFailure(Throwable())
        }
    }

    fun navigateToCashCodeWeb() {
        // Tracks the tap, then hands OPEN_WEBPAGE to the view.
        viewAndEventTracking.trackEvent(TrackedEvents.cashCodeWeb)
        nextViewAction.value = NextViewAction.OPEN_WEBPAGE
    }

    enum class NextViewAction {
        FINISH,
        OPEN_WEBPAGE,
        NONE
    }
}
