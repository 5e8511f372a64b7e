/*
 * Backs the detail screen for one contract. It reads the contract id and an optional refresh flag
 * from saved state, then subscribes to the contract summaries and keeps the entry whose id
 * matches. From that entry it formats the start and end dates and works out a pending action with
 * matching teaser texts. For ordered prepaid contracts it also loads the legitimation status, and
 * each status it receives runs the same resolution again. A SIM activation request runs on the IO
 * scheduler; its result is tracked and turned into an activation error, and on success the
 * contract cache is cleared and a refresh starts. The three stored subscriptions are unsubscribed
 * when the view model is cleared.
 */
package de.talvovio.meincongstar.features.contracts

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.hadilq.liveevent.LiveEvent

import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.features.contracts.mars.ActivateContractResponse
import de.talvovio.meincongstar.features.contracts.mars.ContractSummary
import de.talvovio.meincongstar.features.contracts.mars.ContractType
import de.talvovio.meincongstar.features.contracts.mars.LegitimationStatus
import de.talvovio.meincongstar.features.main.mars.Status
import de.talvovio.meincongstar.features.oauth.AuthModel
import javax.inject.Inject
import de.talvovio.meincongstar.shared.network.MarsError
import de.talvovio.meincongstar.shared.tracking.TrackedEvents
import de.talvovio.meincongstar.shared.tracking.ViewAndEventTracking
import de.talvovio.meincongstar.core.ui.injection.qualifiers.Date
import de.talvovio.meincongstar.shared.util.BindableField

import org.threeten.bp.format.DateTimeFormatter

import retrofit2.adapter.rxjava.Result

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.functions.Action1

import timber.log.Timber

class ContractDetailsViewModel @Inject constructor(
        private val contractModel: ContractModel,
        @Date private val dateTimeFormatter: DateTimeFormatter,
        private val viewAndEventTracking: ViewAndEventTracking,
        private val authModel: AuthModel,
        savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * The non-null assertion throws if saved state has no contract id, so the view model cannot be
     * built without one.
     */
    private val contractId: String = savedStateHandle.get<String>("contract id")!!
    /**
     * Defaults to false when the key is absent; when true, init starts a refresh before it
     * subscribes to the summaries.
     */
    private val triggerUpdate: Boolean = savedStateHandle.get<Boolean>("trigger update") ?: false

    /**
     * Last legitimation status received, null until the first load delivers one; applyContracts
     * passes it to each pending-action resolution.
     */
    private var legitimationStatus: LegitimationStatus? = null

    /** Loading flag */
    val loading = BindableField(false)

    /** The progress dialog message id as resource */
    val progressMessage = BindableField(R.string.progress_dialog_message)

    /** The contract summary */
    val contractSummary = BindableField<ContractSummary?>(null)

    /** The contract start date as string */
    val startDate = BindableField<String?>(null)

    /** The contract end date as string */
    val endDate = BindableField<String?>(null)

    /** The activation teaser headline resource */
    private val activationTeaserHeadline = BindableField<Int?>(null)

    /** The activation teaser info resource */
    private val activationTeaserInfo = BindableField<Int?>(null)

    /** The legitimation postident details if any still pending */
    val pendingLegitimation = BindableField<LegitimationStatus.PendingLegitimation?>(null)

    /** What the user still has to do or wait for on this contract */
    val pendingAction = BindableField(PendingAction.NONE)

    /** The error that occurred during activation which can be shown on the view to give feedback to the user */
    val activationError = BindableField<ActivationError?>(null)

    /** Event dispatching for view actions */
    val viewActions = LiveEvent<ViewAction>()

    /**
     * Kept so cancelSubscriptions can unsubscribe them; each new subscribe overwrites the previous
     * reference.
     */
    private var contractsSubscription: Subscription? = null
    private var legitimationSubscription: Subscription? = null
    private var activationSubscription: Subscription? = null

    init {
        if (triggerUpdate) {
            startRefresh()
        }
        // An emission that carries an error only raises a view action; otherwise a null response
        // or body becomes an empty list, which matches no contract and so changes nothing.
        contractsSubscription = contractModel.getContractSummaries().subscribe({
            if (it.error != null) {
                viewActions.value = ViewAction.SHOW_CONTRACTS_UPDATE_ERROR
            } else {
                it.response?.body().orEmpty().let { contracts ->
                    applyContracts(contracts)
                }
            }
        }, {
            viewActions.value = ViewAction.SHOW_CONTRACTS_UPDATE_ERROR
        })
    }

    private fun updatePendingAction(contractSummary: ContractSummary?, legitimationStatus: LegitimationStatus?) {
        // A null resolution returns early and leaves the current action and both teaser resources
        // unchanged; the current action is passed in so that EXPECT_SIM_ACTIVATION can hold.
        val (newPendingAction, headlineRes, normalTextRes) = resolvePendingAction(this.pendingAction.value!!, contractSummary, legitimationStatus) ?: return
        pendingAction.value = newPendingAction
        activationTeaserHeadline.value = headlineRes
        activationTeaserInfo.value = normalTextRes
    }

    /**
     * The branches are tried in order and the first match wins; for example a summary with
     * canActivateSim true and a status with legitimated false yields ACTIVATE_SIM, because that
     * branch comes first.
     */
    private fun resolvePendingAction(currentPendingAction: PendingAction, contractSummary: ContractSummary?, legitimationStatus: LegitimationStatus?): Triple<PendingAction, Int, Int>? = when {

        // The client performed the sim activation, but the server is unaware
        // of it.
        currentPendingAction == PendingAction.EXPECT_SIM_ACTIVATION -> {
            // Once EXPECT_SIM_ACTIVATION is set, every later resolution returns null, so newer
            // summaries or statuses never replace it.
            null
        }

        // The user can activate the SIM card
        contractSummary?.canActivateSim == true -> {
            Triple(
                    PendingAction.ACTIVATE_SIM,
                    R.string.contract_details_needs_activation_teaser_headline,
                    R.string.contract_details_needs_activation_teaser_info_text
            )
        }

        // If we cannot confirm that the customer legitimated
        // or if the state of the ordered product is not active,
        // we need to advise the user to start the legitimation
        // process.
        (legitimationStatus?.legitimated == false || contractSummary?.productState != Status.ACTIVE) && legitimationStatus != null -> {

            // track missing postident info
            if (legitimationStatus.pendingLegitimation?.identificationUrl == null || legitimationStatus.pendingLegitimation?.identificationCode == null) {
                viewAndEventTracking.trackEvent(TrackedEvents.missingPostidentInfoForContract)
                Timber.w("Postident info missing for contract")
            }

            Triple(
                    PendingAction.START_LEGITIMATION,
                    R.string.contract_details_expect_activation_teaser_headline,
                    R.string.contract_details_expect_activation_teaser_info_text
            )
        }

        // Otherwise show what the contract is waiting for,
        // depending on its product state.
        contractSummary != null -> {
            // Only ACTIVATION_REQUESTED and DISPATCHED map to an action; any other state returns
            // null and keeps the previous action.
            when (contractSummary.productState) {
                Status.ACTIVATION_REQUESTED -> {
                    Triple(
                            PendingAction.EXPECT_SIM_ACTIVATION,
                            R.string.contract_details_expect_activation_teaser_headline,
                            R.string.contract_details_expect_activation_teaser_info_text
                    )
                }
                Status.DISPATCHED -> {
                    // A dispatched prepaid or any other non-postpaid contract waits for
                    // activation, while a dispatched postpaid one waits for delivery.
                    if (contractSummary.type != ContractType.POST_PAID) {
                        Triple(
                                PendingAction.EXPECT_SIM_ACTIVATION,
                                R.string.contract_details_expect_activation_teaser_headline,
                                R.string.contract_details_expect_activation_teaser_info_text
                        )
                    } else {
                        Triple(
                                PendingAction.EXPECT_SIM_DELIVERY,
                                R.string.contract_details_shipped_teaser_headline,
                                R.string.contract_details_shipped_teaser_info_text
                        )
                    }
                }
                else -> null
            }
        }

        else -> {
            // Reached only with no summary and no status, so nothing is updated.
            null
        }
    }

    /**
     * Shows the shared progress flag, which is cleared when refreshData emits.
     */
    private fun startRefresh() {
        progressMessage.value = R.string.progress_dialog_message
        loading.value = true
        contractModel.refreshData().subscribe {
            loading.value = false
        }
    }

    private fun applyContracts(contracts: List<ContractSummary>) {
        // Lists without the contract id are ignored, leaving every field as it was.
        val contractSummary = contracts.firstOrNull { it.id == contractId } ?: return
        this.contractSummary.value = contractSummary

        // Each date is overwritten only when present; a null date keeps the previously formatted
        // string.
        contractSummary.startDate?.let { startDate.value = dateTimeFormatter.format(it) }
        contractSummary.endDate?.let { endDate.value = dateTimeFormatter.format(it) }

        // Only ordered prepaid contracts load legitimation, and each such application subscribes
        // again; the resolution below still uses the older, possibly null, status until that load
        // answers.
        if (contractSummary.productState == Status.ORDERED && contractSummary.type == ContractType.PRE_PAID) {
            loadLegitimationStatus()
        }

        // update everything
        updatePendingAction(contractSummary, legitimationStatus)
    }

    /**
     * Success needs both no throwable and NONE. Otherwise the failure is tracked with the error
     * reason of a MarsError, or "other" for any other throwable, and the given error is exposed to
     * the view, even when it is NONE.
     */
    private fun reportActivationResult(error: Throwable?, activationError: ActivationError) {
        loading.value = false

        if (error == null && activationError == ActivationError.NONE) {
            // analytics
            viewAndEventTracking.trackEvent(TrackedEvents.triggerActivationSuccess)
        } else {
            val marsError = (error as? MarsError)?.errorReason ?: "other"
            viewAndEventTracking.trackEventWithValue(TrackedEvents.triggerActivationFailed, marsError)
            this.activationError.value = activationError
        }
    }

    private fun handleActivationResponse(result: Result<ActivateContractResponse>) {
        loading.value = false

        // A transport failure carries no response, so it is reported with NONE and the view gets
        // no specific activation error.
        if (result.isError) {
            reportActivationResult(result.error(), ActivationError.NONE)
            return
        }

        val response = result.response()

        // Sets the action and teaser directly instead of through resolvePendingAction; since that
        // resolver returns null for EXPECT_SIM_ACTIVATION, this state survives later updates.
        if (response!!.isSuccessful) {
            pendingAction.value = PendingAction.EXPECT_SIM_ACTIVATION
            activationTeaserHeadline.value = R.string.contract_details_expect_activation_teaser_headline
            activationTeaserInfo.value = R.string.contract_details_expect_activation_teaser_info_text
            reportActivationResult(null, ActivationError.NONE)
            onActivationSuccess()
        } else {
            val error = contractModel.parseError(response)
            // Parsed code 600 becomes NOT_AUTHORIZED and 610 becomes LEGITIMATION_MISSING; any
            // other code reports NONE but is still tracked as a failure.
            val activationError = when (error.errorCode) {
                600 -> ActivationError.NOT_AUTHORIZED
                610 -> ActivationError.LEGITIMATION_MISSING
                else -> ActivationError.NONE
            }
            reportActivationResult(error, activationError)
        }
    }

    private fun setLegitimationStatus(legitimationStatus: LegitimationStatus?) {
        // Stored first so later applyContracts calls reuse it, then the action is recomputed
        // against the current summary.
        this.legitimationStatus = legitimationStatus
        pendingLegitimation.value = legitimationStatus?.pendingLegitimation
        updatePendingAction(contractSummary.value, legitimationStatus)
    }

    fun reauthenticate() {
        // The login screen opens only after logout emits.
        authModel.logout().subscribe {
            authModel.openLogin()
        }
    }

    /**
     * Reloads the contracts, as after a failed update.
     */
    fun refreshModel() {
        startRefresh()
    }

    /**
     * Asks the backend to activate the SIM of this contract; the result goes to
     * [ActivationResultListener], a thrown error to [ActivationErrorListener].
     */
    fun triggerActivation() {
        progressMessage.value = R.string.progress_dialog_message
        loading.value = true
        // The request is made on the IO scheduler and observed on the main thread, so the
        // listeners may update bindable fields directly.
        activationSubscription = contractModel.marsService.activateContract(authModel.customerId, contractId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ActivationResultListener(this), ActivationErrorListener(this))
    }

    fun onActivationSuccess() {
        // The cache is cleared before the refresh starts.
        contractModel.clearContractCache()
        startRefresh()
    }

    override fun onCleared() {
        super.onCleared()
        cancelSubscriptions()
    }

    fun cancelSubscriptions() {
        contractsSubscription?.unsubscribe()
        legitimationSubscription?.unsubscribe()
        activationSubscription?.unsubscribe()
    }

    fun loadLegitimationStatus() {
        // A null response or body sets the status to null, which also clears pendingLegitimation.
        legitimationSubscription = contractModel.observeLegitimationStatus().subscribe({ result ->
            setLegitimationStatus(result.response()?.body())
        }, { throwable ->
            onLegitimationStatusError(throwable)
        })
    }

    private fun onLegitimationStatusError(throwable: Throwable) {
        viewActions.value = ViewAction.SHOW_LEGITIMATION_STATUS_ERROR
        Timber.e(throwable, "Failed to get legitimation status from mars")
    }

    /**
     * Forwards each activation result to handleActivationResponse.
     */
    private class ActivationResultListener(private val viewModel: ContractDetailsViewModel) : Action1<Result<ActivateContractResponse>> {
        override fun call(result: Result<ActivateContractResponse>) {
            viewModel.handleActivationResponse(result)
        }
    }

    private class ActivationErrorListener(private val viewModel: ContractDetailsViewModel) : Action1<Throwable> {
        override fun call(throwable: Throwable) {
            // Thrown errors are reported with NONE, so they are tracked as failures without a
            // specific activation error.
            viewModel.reportActivationResult(throwable, ActivationError.NONE)
        }
    }

    enum class PendingAction {
        NONE,

        /**
         * The sim card has been ordered or shipped but is not near to the receiver yet
         */
        EXPECT_SIM_DELIVERY,

        /**
         * The user has to activate a physical or virtual sim card to proceed.
         */
        ACTIVATE_SIM,

        /**
         * For whatever reason, the user is still on the waiting list for a sim card
         * activation request.
         */
        EXPECT_SIM_ACTIVATION,

        /**
         * The user has not performed the user legitimation of the user account to get
         * the activation teaser.
         */
        START_LEGITIMATION,
    }

    /**
     * NONE doubles as the activation error that carries no specific reason.
     */
    enum class ActivationError {
        NONE,
        NOT_AUTHORIZED,
        LEGITIMATION_MISSING,
        SIM_DOES_NOT_NEED_ACTIVATION,
    }

    enum class ViewAction {
        OPEN_POSTIDENT_APP,
        SHOW_LEGITIMATION_CODE_COPIED,
        SHOW_CONTRACTS_UPDATE_ERROR,
        SHOW_LEGITIMATION_STATUS_ERROR,
        NAVIGATE_TO_TALVOVIO_CONTACT_WEB
    }
}
