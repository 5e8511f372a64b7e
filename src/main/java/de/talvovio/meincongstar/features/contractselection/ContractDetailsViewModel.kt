/*
 * Holds the state of one contract's detail screen. load looks up the contract summary by id, then
 * fetches the legitimation status and the eSIM info where they apply, and last derives
 * pendingAction. Most teaser flows are mapped from pendingAction, while the header, rows and eSIM
 * switches are mapped from the summary and eSIM flows. Input arrives through onActivationClicked,
 * onLegitimationRequired and the events LiveData, whose forever-observer is attached in init and
 * removed in onCleared. Results leave through actions, activationError and isLoading.
 */
package de.talvovio.meincongstar.features.contractselection

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.UnderlineSpan
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.SystemDataStore
import de.talvovio.meincongstar.core.domain.ProductType
import de.talvovio.meincongstar.core.domain.SimType
import de.talvovio.meincongstar.core.domain.Status
import de.talvovio.meincongstar.core.models.contracts.ContractSummariesRepository
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.models.esim.ESimModel
import de.talvovio.meincongstar.core.models.oauth.AuthModel
import de.talvovio.meincongstar.core.network.MarsError
import de.talvovio.meincongstar.core.network.mars.esim.ESimStatus
import de.talvovio.meincongstar.core.ui.injection.qualifiers.Date
import de.talvovio.meincongstar.core.util.DerivedStateFlow
import de.talvovio.meincongstar.core.util.combineStates
import de.talvovio.meincongstar.core.util.mapState
import de.talvovio.meincongstar.shared.util.ExternalUrls
import java.time.format.DateTimeFormatter
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import obfuscated.AppLogger
import obfuscated.ContractSummary
import obfuscated.DistinctMutableLiveData
import obfuscated.ESimInfo
import obfuscated.MarsApiDelegate
import obfuscated.statusIconRes
import obfuscated.statusLabelRes

/**
 * Details of one contract (argument "contract id"): its summary, what the customer still has to do
 * or wait for before it can be used (SIM activation, legitimation, delivery), the eSIM activation
 * and the POSTIDENT legitimation. Bound to the contract_details layout by ContractDetailsBinding.
 */
class ContractDetailsViewModel @Inject constructor(
    private val resources: Resources,
    private val contractSummariesRepository: ContractSummariesRepository,
    private val selectedContractRepository: SelectedContractRepository,
    private val protectedServices: MarsApiDelegate,
    private val systemDataStore: SystemDataStore,
    private val authModel: AuthModel,
    val esimActivationHelper: ESimModel,
    val linkHandler: ExternalUrls,
    @Date
    private val dateTimeFormatter: DateTimeFormatter,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * A missing argument becomes an empty id, which load compares against each summary's id.
     */
    private val contractId: String = savedStateHandle.get<String>("contract id").orEmpty()

    /** Set after the SIM was activated here, so the next load skips the cache. */
    var forceRefresh: Boolean = savedStateHandle.get<Boolean>("trigger update") ?: false
        /**
         * Only this class writes it: triggerActivation sets it to true, and load clears it once a
         * summary has been found.
         */
        private set

    /**
     * True while load or the activation request runs; both reset it on every path.
     */
    val isLoading = MutableStateFlow(false)
    val loadingError = MutableStateFlow<Throwable?>(null)

    // Distinct: the screen resets these to NONE/None after handling, which must not re-deliver.
    val activationError = DistinctMutableLiveData<ActivationError>()
    /**
     * Carries one-off navigation and error outcomes; the screen resets it to None after handling.
     */
    val actions = DistinctMutableLiveData<ViewAction>()
    /**
     * Not distinct, so each ButtonClicked posted reaches eventObserver, even when it repeats.
     */
    val events = MutableLiveData<Event>()

    /**
     * Stays null unless the contract is an ordered prepaid one and the lookup succeeds; a failed
     * lookup keeps the previous value.
     */
    val legitimationStatus = MutableStateFlow<LegitimationStatus?>(null)
    /**
     * Copied from the eSIM info; startESimActivation checks it to choose the QR-code path.
     */
    val customerServiceWebUrl = MutableStateFlow<String?>(null)

    private val eSimInfo = MutableStateFlow<ESimInfo?>(null)
    /**
     * Starts at NONE; only updatePendingAction and triggerActivation write it.
     */
    private val pendingAction = MutableStateFlow(PendingAction.NONE)

    private val mutableContractSummary = MutableStateFlow<ContractSummary?>(null)
    /**
     * A read-only view of the summary, through an identity mapping.
     */
    val contractSummary: DerivedStateFlow<ContractSummary?> = mutableContractSummary.mapState { it }

    // Teaser: what the customer still has to do or wait for
    val activationSwitchVisible: DerivedStateFlow<Boolean> = pendingAction.mapState { it != PendingAction.NONE }
    val titleRes: DerivedStateFlow<Int?> = pendingAction.mapState { it.headlineRes }
    /**
     * Resolves the teaser text of the current action; NONE has no text, so it gives null.
     */
    val statusLabel: DerivedStateFlow<String?> = pendingAction.mapState { action ->
        action.infoTextRes?.let { resources.getString(it) }
    }
    val activationVisible: DerivedStateFlow<Boolean> = pendingAction.mapState {
        // The activation button is offered only for the two actions that onActivationClicked can
        // carry out.
        it == PendingAction.ACTIVATE_SIM || it == PendingAction.START_LEGITIMATION
    }
    val activationLabel: DerivedStateFlow<String?> = pendingAction.mapState {
        when (it) {
            PendingAction.ACTIVATE_SIM -> resources.getString(R.string.my_data_activate_sim_headline)
            PendingAction.START_LEGITIMATION -> resources.getString(R.string.start_legitimation_title)
            else -> null
        }
    }
    val activationIcon: DerivedStateFlow<Drawable?> = pendingAction.mapState {
        if (it == PendingAction.ACTIVATE_SIM) drawable(R.drawable.ic_add_sim) else null
    }
    /**
     * The disclaimer belongs to SIM activation only, not to legitimation.
     */
    val disclaimerVisible: DerivedStateFlow<Boolean> = pendingAction.mapState { it == PendingAction.ACTIVATE_SIM }

    // POSTIDENT case of a pending legitimation
    val infoLabel: DerivedStateFlow<CharSequence?> = legitimationStatus.mapState { status ->
        status?.contractType?.caseId?.let {
            // Joins the translated title and the case id with a colon; null while no POSTIDENT
            // case is known.
            resources.getString(R.string.start_legitimation_workflow_number_title) + ": " + it
        }
    }
    /**
     * Needs both a pending legitimation and a known case; either one alone hides the info.
     */
    val infoVisible: DerivedStateFlow<Boolean> = combineStates(pendingAction, legitimationStatus) { action, status ->
        action == PendingAction.START_LEGITIMATION && status?.contractType != null
    }
    val helpButtonVisible: DerivedStateFlow<Boolean> = pendingAction.mapState { it == PendingAction.START_LEGITIMATION }

    // Contract header and rows
    val contractLabel: DerivedStateFlow<String?> = mutableContractSummary.mapState { it?.product?.title }
    val detailsLabel: DerivedStateFlow<String?> = mutableContractSummary.mapState { it?.msisdn?.format() }
    /**
     * Formats the contract's start date; null when the summary or the date is missing.
     */
    val dueLabel: DerivedStateFlow<String?> = mutableContractSummary.mapState { summary ->
        summary?.startDate?.let { dateTimeFormatter.format(it) }
    }
    /**
     * Formats the contract's end date in the same way.
     */
    val externalLabel: DerivedStateFlow<String?> = mutableContractSummary.mapState { summary ->
        summary?.endDate?.let { dateTimeFormatter.format(it) }
    }
    val sectionLabel: DerivedStateFlow<String?> = mutableContractSummary.mapState { summary ->
        summary?.productState?.let { resources.getString(it.statusLabelRes()) }
    }
    /**
     * The icon follows the same product state as sectionLabel, so label and icon always match.
     */
    val sectionIcon: DerivedStateFlow<Drawable?> = mutableContractSummary.mapState { summary ->
        summary?.productState?.let { drawable(it.statusIconRes()) }
    }

    // Order status page of the contract
    val externalLinkUrl: DerivedStateFlow<String?> = mutableContractSummary.mapState { summary ->
        summary?.links?.orderStatus?.url?.takeIf { it.isNotBlank() }
    }
    /**
     * A blank URL was already turned into null above, so a blank link also hides the row.
     */
    val externalLinkVisible: DerivedStateFlow<Boolean> = externalLinkUrl.mapState { it != null }
    val externalLinkLabel: String = resources.getString(R.string.contract_details_card_to_details_arrow_content_description)

    // Postbox hint: the documents of a contract that is not active yet arrive in the postbox
    val helpTextVisible: DerivedStateFlow<Boolean> = mutableContractSummary.mapState { summary ->
        summary != null && summary.productState != Status.ACTIVE
    }
    /**
     * The underline spans the whole text, from 0 to its length.
     */
    val linkSpanText: SpannableStringBuilder = SpannableStringBuilder(resources.getString(R.string.go_to_postbox)).apply {
        setSpan(UnderlineSpan(), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    // eSIM
    val esimSwitchVisible: DerivedStateFlow<Boolean> = eSimInfo.mapState { info ->
        info != null && info.eSimSupported && info.status != ESimStatus.ACTIVE && info.status != ESimStatus.DELETED
    }
    /**
     * Both READY states count, so the toggles show for either kind of pending activation.
     */
    val togglesVisible: DerivedStateFlow<Boolean> = eSimInfo.mapState { info ->
        info?.status == ESimStatus.READY_FOR_ACTIVATION || info?.status == ESimStatus.READY_FOR_ACTIVATIONMNPIN
    }

    /**
     * Event has one subclass, so this when covers every event.
     */
    private val eventObserver = Observer<Event> { event ->
        when (event) {
            Event.ButtonClicked -> startESimActivation()
        }
    }

    init {
        // observeForever has no lifecycle owner, which is why onCleared must remove the observer.
        events.observeForever(eventObserver)
    }

    override fun onCleared() {
        events.removeObserver(eventObserver)
    }

    /**
     * Loads the contract (from the summaries), then its legitimation status (ordered prepaid
     * contracts) and its eSIM; [force] skips the cached answers.
     */
    fun load(force: Boolean) {
        // Runs in viewModelScope, so a call returns at once and the work is cancelled when the
        // ViewModel is cleared.
        viewModelScope.launch {
            isLoading.value = true
            try {
                val summary = contractSummariesRepository.getContractSummaries(force).firstOrNull { it.id == contractId }
                // No matching id ends the load as ContractsFailed; the finally block still clears
                // isLoading.
                if (summary == null) {
                    actions.value = ViewAction.ContractsFailed
                    return@launch
                }
                forceRefresh = false
                mutableContractSummary.value = summary
                // Only ordered prepaid contracts need the legitimation lookup. Both helper loads
                // catch their own errors, so their failures never reach the catch below.
                if (summary.productState == Status.ORDERED && summary.product.type == ProductType.PREPAID) {
                    loadLegitimationStatus()
                }
                if (summary.simType == SimType.ESIM) {
                    loadESim()
                }
                // Runs after both loads so that it sees their fresh legitimation and eSIM results.
                updatePendingAction()
            } catch (e: Exception) {
                AppLogger.e(e, "Loading contract $contractId failed")
                // A forced load reports RefreshFailed, any other load ContractsFailed.
                actions.value = if (force) ViewAction.RefreshFailed else ViewAction.ContractsFailed
            } finally {
                isLoading.value = false
            }
        }
    }

    /** Reloads the contracts after a failure. */
    fun refreshModel() {
        load(true)
    }

    private suspend fun loadLegitimationStatus() {
        try {
            // The status comparison ignores case. A PostIdentCase exists only when both the URL
            // and the code are present; otherwise contractType is null.
            val dto = protectedServices.getLegitimationStatus(systemDataStore.getCustomerId())
            val pending = dto.pendingLegitimation
            val url = pending?.identificationUrl
            val code = pending?.identificationCode
            legitimationStatus.value = LegitimationStatus(
                legitimated = dto.status.equals("LEGITIMATED", ignoreCase = true),
                contractType = if (url != null && code != null) PostIdentCase(url, code) else null
            )
        } catch (e: Exception) {
            // The error is only logged; legitimationStatus keeps its earlier value.
            AppLogger.e(e, "Failed to get legitimation status")
        }
    }

    private suspend fun loadESim() {
        try {
            val info = esimActivationHelper.getESimForContract(contractId)
            eSimInfo.value = info
            // Set only on success, so a failed lookup leaves the eSIM flows unchanged.
            customerServiceWebUrl.value = info.cscUrl
        } catch (e: Exception) {
            AppLogger.e(e, "Failed to get eSIM of contract")
        }
    }

    /**
     * Order matters: a kept EXPECT_SIM_ACTIVATION beats everything, then SIM activation, then
     * legitimation, then the product state.
     */
    private fun updatePendingAction() {
        // Without a summary the action stays as it is.
        val summary = mutableContractSummary.value ?: return
        val legitimation = legitimationStatus.value
        pendingAction.value = when {
            // No branch leaves this state, so once triggerActivation sets it, it stays for the
            // life of this ViewModel.
            pendingAction.value == PendingAction.EXPECT_SIM_ACTIVATION -> PendingAction.EXPECT_SIM_ACTIVATION
            summary.canActivateSim -> PendingAction.ACTIVATE_SIM
            // For example, legitimated true on an ACTIVE contract falls through; legitimated
            // false, or any state other than ACTIVE, starts the legitimation.
            legitimation != null && (!legitimation.legitimated || summary.productState != Status.ACTIVE) ->
                PendingAction.START_LEGITIMATION
            summary.productState == Status.ACTIVATION_REQUESTED -> PendingAction.EXPECT_SIM_ACTIVATION
            // A dispatched prepaid contract waits for activation, while a dispatched postpaid one
            // still waits for delivery.
            summary.productState == Status.DISPATCHED ->
                if (summary.product.type != ProductType.POSTPAID) PendingAction.EXPECT_SIM_ACTIVATION
                else PendingAction.EXPECT_SIM_DELIVERY
            else -> PendingAction.NONE
        }
    }

    /** The activation button: activates the SIM or starts the legitimation. */
    fun onActivationClicked() {
        // Any other action leaves the click without effect.
        when (pendingAction.value) {
            PendingAction.ACTIVATE_SIM -> triggerActivation()
            PendingAction.START_LEGITIMATION -> onLegitimationRequired()
            else -> Unit
        }
    }

    private fun triggerActivation() {
        viewModelScope.launch {
            isLoading.value = true
            try {
                // Each attempt passes a new random UUID as its first argument.
                selectedContractRepository.activateContract(UUID.randomUUID().toString(), contractId)
                // Set before load so that updatePendingAction keeps it.
                pendingAction.value = PendingAction.EXPECT_SIM_ACTIVATION
                forceRefresh = true
                // Cleared before load, which sets the flag again in its own coroutine.
                isLoading.value = false
                load(true)
            } catch (e: Exception) {
                isLoading.value = false
                AppLogger.e(e, "Contract activation failed")
                // A MarsError with code "600" or "610" gets its own dialog; every other error,
                // including ones that are not MarsError, is OTHER.
                activationError.value = when ((e as? MarsError)?.errorCode) {
                    "600" -> ActivationError.NOT_AUTHORIZED
                    "610" -> ActivationError.LEGI_MISSING
                    else -> ActivationError.OTHER
                }
            }
        }
    }

    fun onActivationErrorDialogDismissed() {
        // Resetting to NONE lets the same error be delivered again by the distinct LiveData.
        activationError.value = ActivationError.NONE
    }

    /** Logs out; the app returns to the login when the session ends. */
    fun promptLogout() {
        // onErrorComplete turns a failed logout into completion, so the subscribe call without an
        // error handler does not throw.
        authModel.createLogoutRequest().onErrorComplete().subscribe()
    }

    /** Starts the POSTIDENT legitimation, or opens the service when no case is known. */
    fun onLegitimationRequired() {
        // The POSTIDENT path needs a known case; without one the customer is sent to the service.
        actions.value = if (legitimationStatus.value?.contractType != null) {
            ViewAction.StartPostIdent
        } else {
            ViewAction.OpenService
        }
    }

    private fun startESimActivation() {
        // Uses in-app activation when the helper's status allows it, otherwise the QR-code path
        // when a customer service URL is known, and otherwise the service.
        actions.value = if (esimActivationHelper.status) {
            ViewAction.StartESimActivation
        } else if (customerServiceWebUrl.value != null) {
            ViewAction.StartESimActivationWithQRCode
        } else {
            ViewAction.OpenService
        }
    }

    /**
     * Loaded without a theme.
     */
    private fun drawable(id: Int): Drawable? = ResourcesCompat.getDrawable(resources, id, null)

    /**
     * contractType holds the pending POSTIDENT case, or null when none is known.
     */
    data class LegitimationStatus(val legitimated: Boolean, val contractType: PostIdentCase?)

    /** A pending POSTIDENT case: the link that opens it in the POSTIDENT app and its case id. */
    data class PostIdentCase(val appUrl: String, val caseId: String)

    /**
     * The two resource ids feed titleRes and statusLabel. NONE has neither, which hides the
     * teaser, and START_LEGITIMATION reuses the texts of EXPECT_SIM_ACTIVATION.
     */
    enum class PendingAction(val headlineRes: Int?, val infoTextRes: Int?) {
        NONE(null, null),
        EXPECT_SIM_DELIVERY(R.string.contract_details_shipped_teaser_headline, R.string.contract_details_shipped_teaser_info_text),
        ACTIVATE_SIM(R.string.contract_details_needs_activation_teaser_headline, R.string.contract_details_needs_activation_teaser_info_text),
        EXPECT_SIM_ACTIVATION(R.string.contract_details_expect_activation_teaser_headline, R.string.contract_details_expect_activation_teaser_info_text),
        START_LEGITIMATION(R.string.contract_details_expect_activation_teaser_headline, R.string.contract_details_expect_activation_teaser_info_text),
    }

    /**
     * NONE means that no error dialog is shown.
     */
    enum class ActivationError {
        NONE,
        NOT_AUTHORIZED,
        LEGI_MISSING,
        OTHER,
    }

    sealed class Event {
        object ButtonClicked : Event()
    }

    /**
     * None is the value the screen resets actions to after it has handled one.
     */
    sealed class ViewAction {
        object None : ViewAction()
        data class OpenInstallmentPlans(val url: String?) : ViewAction()
        object StartESimActivationWithQRCode : ViewAction()
        object CaseIdCopied : ViewAction()
        object ESimActivationSucceeded : ViewAction()
        object StartESimActivation : ViewAction()
        object OpenPostbox : ViewAction()
        object StartPostIdent : ViewAction()
        object ContractsFailed : ViewAction()
        object RefreshFailed : ViewAction()
        object OpenService : ViewAction()
    }
}
