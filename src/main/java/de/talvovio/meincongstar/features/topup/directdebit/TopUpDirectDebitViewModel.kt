/*
 * Holds the state of the direct-debit top-up page, working from the selected contract and a top-up
 * status read from saved state. Three flags derived from that status decide which info is shown.
 * pendingAction is the channel for requests. startDirectDebit and the contract check write to it,
 * and the screen reads it and resets it to None. A second collector copies each action into
 * nextViewAction as an event. onActionInfoTextClick loads the stored bank account and then emits
 * either START_INITIAL_TOPUP or an error event.
 */
package de.talvovio.meincongstar.features.topup.directdebit

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.hadilq.liveevent.LiveEvent
import de.talvovio.meincongstar.core.models.bankaccount.BankAccountRepository
import de.talvovio.meincongstar.core.domain.ProductType
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.network.mars.topup.TopUpRequest
import de.talvovio.meincongstar.core.network.mars.topup.TopUpStatus
import de.talvovio.meincongstar.core.tracking.Tracking
import de.talvovio.meincongstar.core.util.combineStates
import de.talvovio.meincongstar.core.util.mapState
import de.talvovio.meincongstar.core.util.negated
import de.talvovio.meincongstar.features.main.mars.LegilaType
import de.talvovio.meincongstar.shared.database.BankAccount
import de.talvovio.meincongstar.shared.util.BindableField
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import obfuscated.AppLogger
import retrofit2.HttpException

class TopUpDirectDebitViewModel @Inject constructor(
    selectedContractRepository: SelectedContractRepository,
    val tracking: Tracking,
    savedStateHandle: SavedStateHandle,
    private val bankAccountRepository: BankAccountRepository
) : ViewModel() {

    private val selectedContract = selectedContractRepository.selectedContractFlow

    /**
     * Stays null while no contract is selected; otherwise the msisdn's two format arguments are
     * joined by an em dash.
     */
    val msisdn = selectedContract.mapState { it?.msisdn?.format("%1\$s \u2014 %2\$s") }

    /**
     * This follows the value stored under "ARG_TOP_UP_STATUS" and is null while that key is unset.
     */
    val topUpStatus = savedStateHandle.getStateFlow<TopUpStatus?>("ARG_TOP_UP_STATUS", null)

    private val canStartTopUp = topUpStatus.mapState { it == TopUpStatus.INITIAL_TOP_UP_SUCCESSFUL }
    private val initialTopUpInProgress = topUpStatus.mapState { it == TopUpStatus.INITIAL_TOP_UP_IN_PROGRESS }
    private val isChangeBankAccountPending = topUpStatus.mapState { it == TopUpStatus.BANK_ACCOUNT_IS_BEING_CHANGED }

    /**
     * True when the status is none of the three checked values; a NOT_ALLOWED or null status makes
     * all three false and so gives true.
     */
    val showTopupNotAllowedInfo = combineStates(canStartTopUp, initialTopUpInProgress, isChangeBankAccountPending) { canStart, initialTopUp, changeBankAccount -> !canStart && !initialTopUp && !changeBankAccount }
    /**
     * True while no bank account change is pending.
     */
    val changeBankAccountPendingInfo = isChangeBankAccountPending.negated()

    val isLoading = MutableStateFlow(false)

    /**
     * As a StateFlow it ignores a value equal to the current one; StartDirectDebit is a data
     * class, so setting the same amount twice without a reset in between emits once.
     */
    val pendingAction: MutableStateFlow<Action> = MutableStateFlow(Action.None)

    init {
        viewModelScope.launch {
            // This collects for the whole life of the view model, so a later change to the
            // contract can still close the page. A null contract or a null contractId gives
            // Finish, and so does any product type other than PRE_PAID.
            selectedContract.collect { contract ->
                if (contract?.contractId == null || contract.product.productType != ProductType.PRE_PAID) {
                    pendingAction.value = Action.Finish
                }
            }
        }
    }

    // Older-version members, used by the older TopUpDirectDebitActivity: its actions follow
    // pendingAction, and the initial top-up asks for the stored bank account first.

    val nextViewAction = LiveEvent<NextViewAction>()

    /** The stored account, once loaded by [onActionInfoTextClick]; null when there is none. */
    var connectedBankAccount: BankAccount? = null

    // What the older layout binds: its progress dialog and message, the alias and legitimation
    // state of the bank account, and the pending states of the top-up status.
    val loading = BindableField(false)
    val loadingValue = BindableField<Int>()
    val bankAccountAlias = BindableField<String>()
    val processType = BindableField<LegilaType>()
    /**
     * These expose the status flags as LiveData for a layout that binds LiveData.
     */
    val bankAccountIsPending = isChangeBankAccountPending.asLiveData()
    val isPending = initialTopUpInProgress.asLiveData()

    init {
        viewModelScope.launch {
            // The first value collected is the initial None, which emits nothing.
            pendingAction.collect { action ->
                when (action) {
                    Action.Finish -> nextViewAction.value = NextViewAction.FINISH_ACTIVITY
                    is Action.StartDirectDebit -> when (action.amount) {
                        TopUpRequest.Amount.FIFTEEN -> nextViewAction.value = NextViewAction.START_DIRECT_DEBIT_WITH_FIFTEEN
                        TopUpRequest.Amount.THIRTY -> nextViewAction.value = NextViewAction.START_DIRECT_DEBIT_WITH_THIRTY
                        TopUpRequest.Amount.FIFTY -> nextViewAction.value = NextViewAction.START_DIRECT_DEBIT_WITH_FIFTY
                        else -> {}
                    }
                    Action.None -> {}
                }
            }
        }
    }

    fun onActionInfoTextClick() {
        loading.value = true
        viewModelScope.launch {
            try {
                // A stored account without an IBAN leaves connectedBankAccount null, yet the
                // initial top-up still starts.
                val account = bankAccountRepository.getPaymentInformation().bankAccount
                connectedBankAccount = account.iban?.let { BankAccount(iban = it, bic = account.bic, mandate = account.mandate) }
                nextViewAction.value = NextViewAction.START_INITIAL_TOPUP
            } catch (e: HttpException) {
                // No stored account: the initial top-up starts by adding one.
                if (e.code() == 404) {
                    connectedBankAccount = null
                    nextViewAction.value = NextViewAction.START_INITIAL_TOPUP
                } else {
                    // Any HTTP status other than 404 is treated as a failure.
                    AppLogger.warn("Error loading payment information: $e")
                    nextViewAction.value = NextViewAction.SHOW_GENERIC_ERROR_DIALOG
                }
            } catch (e: Exception) {
                // Failures that are not HTTP errors end the same way as a non-404 response.
                AppLogger.warn("Error loading payment information: $e")
                nextViewAction.value = NextViewAction.SHOW_GENERIC_ERROR_DIALOG
            } finally {
                // This clears the flag on success and on both failure paths. Note that it is
                // loading, not the isLoading flag that the screen watches.
                loading.value = false
            }
        }
    }

    /**
     * This repeats the whole load and starts a new request each time it is called.
     */
    fun retry() {
        onActionInfoTextClick()
    }

    /** After a succeeded legitimation, the older layout's action starts the initial top-up too. */
    fun onActionInfoSuccessClick() = onActionInfoTextClick()

    /** The older layout's container takes taps so that they don't reach the views below it. */
    fun onContainerClick() {}

    /**
     * These are the events sent through nextViewAction; each one fires once per assignment.
     */
    enum class NextViewAction {
        START_DIRECT_DEBIT_WITH_FIFTEEN,
        START_DIRECT_DEBIT_WITH_THIRTY,
        START_DIRECT_DEBIT_WITH_FIFTY,
        START_INITIAL_TOPUP,
        FINISH_ACTIVITY,
        SHOW_GENERIC_ERROR_DIALOG
    }

    /**
     * This is the only method here that requests a direct debit; the screen then handles the
     * request and clears it.
     */
    fun startDirectDebit(amount: TopUpRequest.Amount) {
        pendingAction.value = Action.StartDirectDebit(amount)
    }

    /**
     * None and Finish are data objects, and StartDirectDebit compares by its amount, which is what
     * the StateFlow's equality check relies on.
     */
    sealed class Action {
        data object None : Action()
        data object Finish : Action()
        data class StartDirectDebit(val amount: TopUpRequest.Amount) : Action()
    }

}
