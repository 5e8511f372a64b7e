/*
 * Drives a balance top-up screen for the selected contract, exposing its state as flows read by
 * the screen. On creation, one coroutine reads the remote flag for the cash-code option while
 * another watches the selected contract. For a prepaid contract, the watcher runs a deep-link type
 * saved in the saved state once; for any other contract it reports NotPrePaid.
 * tryToStartDirectDebit and the second set of members below ask topUpModel for the same top-up
 * status and turn it into a UiEvent or a NextViewAction. Both sets share showCashCode, and every
 * writer of uiEvent overwrites the last value.
 */
package de.talvovio.meincongstar.features.topup

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import com.hadilq.liveevent.LiveEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.talvovio.libs.navigation.NavController
import de.talvovio.meincongstar.core.domain.ProductType
import de.talvovio.meincongstar.core.domain.ProductType.PRE_PAID
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.models.customer.CustomerRepository
import de.talvovio.meincongstar.core.network.mars.topup.TopUpStatus
import de.talvovio.meincongstar.core.network.mars.topup.TopUpStatus.BANK_ACCOUNT_IS_BEING_CHANGED
import de.talvovio.meincongstar.core.network.mars.topup.TopUpStatus.BANK_ACCOUNT_MISSING
import de.talvovio.meincongstar.core.network.mars.topup.TopUpStatus.BANK_ACCOUNT_UPDATE_REQUIRED
import de.talvovio.meincongstar.core.network.mars.topup.TopUpStatus.INITIAL_TOP_UP_IN_PROGRESS
import de.talvovio.meincongstar.core.network.mars.topup.TopUpStatus.INITIAL_TOP_UP_REQUIRED
import de.talvovio.meincongstar.core.network.mars.topup.TopUpStatus.INITIAL_TOP_UP_SUCCESSFUL
import de.talvovio.meincongstar.core.network.mars.topup.TopUpStatus.MONTHLY_TOP_UP_EXISTS
import de.talvovio.meincongstar.core.network.mars.topup.TopUpStatus.NOT_ALLOWED
import de.talvovio.meincongstar.core.network.mars.topup.TopUpStatus.UNKNOWN
import de.talvovio.meincongstar.core.util.RemoteConfig
import de.talvovio.meincongstar.core.util.actionWithProgress
import de.talvovio.meincongstar.core.util.awaitFirst
import de.talvovio.meincongstar.core.util.createMutableStateFlow
import de.talvovio.meincongstar.core.util.deeplink.DeepLink
import de.talvovio.meincongstar.core.util.deeplink.DeepLink.MULTISIM
import de.talvovio.meincongstar.core.util.deeplink.DeepLink.TOPUP_DIRECT_DEBIT
import de.talvovio.meincongstar.core.util.deeplink.DeepLink.TOPUP_DIRECT_DEBIT_NOT_ALLOWED
import de.talvovio.meincongstar.core.util.mapState
import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import obfuscated.AppLogger
import obfuscated.Contract
import obfuscated.ErrorResponseParser
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.Locale

class TopUpViewModel @Inject constructor(
    private val navController: NavController,
    private val selectedContractRepository: SelectedContractRepository,
    savedStateHandle: SavedStateHandle,
    private val remoteConfig: RemoteConfig,
    private val topUpModel: TopUpModel,
    private val customerRepository: CustomerRepository,
) : ViewModel() {
    
    /**
     * Passed to actionWithProgress as its progress flag by tryToStartDirectDebit; loadTopUpStatus
     * never touches it.
     */
    val loading = MutableStateFlow(false)
    
    /**
     * Starts as Loading and holds only the latest event. Being a StateFlow, setting a value equal
     * to the current one, such as ShowNotAllowed twice in a row, gives collectors no new emission.
     */
    val uiEvent = MutableStateFlow<UiEvent>(UiEvent.Loading)
    
    /**
     * Backed by the saved-state key "type", so a pending deep-link type survives recreation until
     * the collector clears it.
     */
    private var typeArgument by savedStateHandle.createMutableStateFlow<String?>("type", null)
    
    private val selectedContract = selectedContractRepository.selectedContractFlow
    
    /**
     * Starts true and stays so until the remote flag answers; it becomes false when the flag is
     * false or the lookup throws.
     */
    val showCashCode = MutableStateFlow(true)
    /**
     * Null when no contract is selected or the contract has no msisdn.
     */
    val msisdn = selectedContract.mapState { it?.msisdn?.format("%1\$s — %2\$s") }
    /**
     * A null contract yields false, as does a prepaid contract without connectionDataConfig.
     */
    val showConnectionDataButton = selectedContract.mapState { contract ->
        contract?.product?.productType == ProductType.PRE_PAID && contract.connectionDataConfig != null
    }
    
    /**
     * Runs for each contract the selected-contract flow emits, so a contract switch re-checks the
     * product type.
     */
    private inner class ProductTypeCollector : FlowCollector<Contract?> {
        override suspend fun emit(value: Contract?) {
            when {
                value?.product?.productType == PRE_PAID -> {
                    // A pending deep link type is handled once, then cleared.
                    typeArgument?.let {
                        // Only exact constant names match; any other type is ignored. Locale.US keeps the
                        // uppercasing independent of the device language.
                        when (DeepLink.values().firstOrNull { link -> link.name == it.uppercase(Locale.US) }) {
                            // For example, the type "topup_direct_debit" uppercases to
                            // TOPUP_DIRECT_DEBIT and starts the status request.
                            TOPUP_DIRECT_DEBIT -> tryToStartDirectDebit()
                            MULTISIM -> uiEvent.value = UiEvent.NavigateToMultiSim
                            TOPUP_DIRECT_DEBIT_NOT_ALLOWED -> uiEvent.value =
                                UiEvent.ShowNotAllowed
                            else -> {
                            }
                        }
            
                        // Cleared even when no constant matched, so a later contract emission
                        // cannot replay the same deep link.
                        typeArgument = null
                    }
                }
                else -> {
                    // A null contract lands here too; the type is not cleared, so it stays pending
                    // until a prepaid contract arrives.
                    uiEvent.value = UiEvent.NotPrePaid
                }
            }
        }
    }
    
    init {
        // Separate coroutines, so contract handling does not wait for the remote flag; which of
        // them writes uiEvent last is not fixed.
        viewModelScope.launch {
            fetchCashCodeRemoteConfig()
        }
        viewModelScope.launch {
            selectedContract.collect(ProductTypeCollector())
        }
    }
    
    private suspend fun fetchCashCodeRemoteConfig() {
        try {
            // Only the first emitted value is used; the lookup runs on the IO scheduler and the
            // result is delivered on the main thread. The default is true.
            val showTopUpCashCode = remoteConfig.getBooleanAsObservable("showTopUpCashCode", true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .awaitFirst()
            showCashCode.value = showTopUpCashCode
            if (!showTopUpCashCode) {
                uiEvent.value = UiEvent.Unavailable
            }
        } catch (e: Exception) {
            // Any failure hides the cash code and marks the screen unavailable, the same outcome
            // as a false flag.
            showCashCode.value = false
            uiEvent.value = UiEvent.Unavailable
            AppLogger.error("Failed to get remote config with id '%s'", "showTopUpCashCode")
        }
    }
    
    /**
     * Called from the deep-link path and directly by the screen. Customer and contract ids come
     * from the data store at call time.
     */
    fun tryToStartDirectDebit() {
        actionWithProgress(loading) {
            val topUpStatusDto = topUpModel.topUpStatus(
                customerId = selectedContractRepository.dataStore.getCustomerId(),
                contractId = selectedContractRepository.dataStore.getSelectedContractId()
            )
    
            // oneTimeTopUpAllowed wins over the status; the event then carries
            // INITIAL_TOP_UP_SUCCESSFUL whatever the status says.
            if (topUpStatusDto.oneTimeTopUpAllowed) {
                uiEvent.value = UiEvent.NavigateToDirectDebit(INITIAL_TOP_UP_SUCCESSFUL)
            } else {
                // The raw status string is converted before matching.
                when (val topUpStatus = TopUpStatus.from(topUpStatusDto.status)) {
                    BANK_ACCOUNT_MISSING, BANK_ACCOUNT_UPDATE_REQUIRED -> {
                        uiEvent.value = UiEvent.BankAccountRequired
                    }
                    NOT_ALLOWED, BANK_ACCOUNT_IS_BEING_CHANGED, INITIAL_TOP_UP_IN_PROGRESS -> {
                        uiEvent.value = UiEvent.NavigateToDirectDebit(topUpStatus)
                    }
                    MONTHLY_TOP_UP_EXISTS, UNKNOWN -> {
                        // A null message means no server text is available for the error.
                        uiEvent.value = UiEvent.ShowTopUpError(null)
                    }
                    INITIAL_TOP_UP_REQUIRED -> {
                        uiEvent.value = UiEvent.TopUpRequired
                    }
                    INITIAL_TOP_UP_SUCCESSFUL -> {
                        uiEvent.value = UiEvent.NavigateToDirectDebit(INITIAL_TOP_UP_SUCCESSFUL)
                    }
                    else -> {}
                }
            }
        }.apply {
            // Attached before launch; the error text is null when the parser cannot read the
            // throwable.
            errorHandler = { throwable ->
                val error = ErrorResponseParser.parse(throwable)
                AppLogger.warn("Error loading topUpStatus: ${error ?: throwable}")
                uiEvent.value = UiEvent.ShowTopUpError(error?.errorText)
            }
        }.launchIn(viewModelScope, false)
    }
    
    // Older-version members, used by the older TopUpActivity and its layout (topup): the same
    // status decides where a balance top-up goes.

    val nextViewAction = LiveEvent<NextViewAction>()
    /**
     * The same value as showCashCode, exposed as LiveData.
     */
    val cashCodeVisible: LiveData<Boolean> = showCashCode.asLiveData()

    /** Reloads the top-up status; a failure asks to retry. */
    fun loadData() {
        // The callback does nothing, so the only visible effect is the retry popup on failure.
        loadTopUpStatus { }
    }

    /**
     * Maps the status differently from tryToStartDirectDebit. For example, UNKNOWN or NOT_ALLOWED
     * leads to direct debit here, while in uiEvent UNKNOWN becomes ShowTopUpError.
     */
    fun onBalanceClick() {
        loadTopUpStatus { topUpStatusDto ->
            nextViewAction.value = when {
                topUpStatusDto.oneTimeTopUpAllowed -> NextViewAction.NAVIGATE_TO_DIRECT_DEBIT
                else -> when (TopUpStatus.from(topUpStatusDto.status)) {
                    BANK_ACCOUNT_MISSING, BANK_ACCOUNT_UPDATE_REQUIRED -> NextViewAction.NAVIGATE_TO_ADD_BANK_ACCOUNT
                    INITIAL_TOP_UP_REQUIRED -> NextViewAction.NAVIGATE_TO_INITIAL_TOP_UP
                    else -> NextViewAction.NAVIGATE_TO_DIRECT_DEBIT
                }
            }
        }
    }

    /**
     * Reads showCashCode at click time, so before the remote flag answers it is still true and
     * leads to the cash code.
     */
    fun onCashCodeClick() {
        // The current TopUpScreen follows uiEvent: the cash code as the link with TOPUP_DIRECT_DEBIT_NOT_ALLOWED.
        uiEvent.value = if (showCashCode.value) UiEvent.ShowNotAllowed else UiEvent.Unavailable
        nextViewAction.value = if (showCashCode.value) {
            NextViewAction.NAVIGATE_TO_CASH_CODE
        } else {
            NextViewAction.SHOW_CASH_CODE_IS_UNAVAILABLE
        }
    }

    /**
     * Unlike tryToStartDirectDebit, it sets no loading flag, and any failure, including one thrown
     * inside onLoaded, only posts SHOW_LOAD_FAILED_RETRY_POPUP.
     */
    private fun loadTopUpStatus(onLoaded: (de.talvovio.meincongstar.core.network.mars.topup.TopUpStatusDto) -> Unit) {
        viewModelScope.launch {
            try {
                val topUpStatusDto = topUpModel.topUpStatus(
                    customerId = selectedContractRepository.dataStore.getCustomerId(),
                    contractId = selectedContractRepository.dataStore.getSelectedContractId()
                )
                onLoaded(topUpStatusDto)
            } catch (e: Exception) {
                AppLogger.warn("Error loading topUpStatus: $e")
                nextViewAction.value = NextViewAction.SHOW_LOAD_FAILED_RETRY_POPUP
            }
        }
    }

    /**
     * Posted once per action on nextViewAction.
     */
    enum class NextViewAction {
        NAVIGATE_TO_INITIAL_TOP_UP,
        NAVIGATE_TO_DIRECT_DEBIT,
        NAVIGATE_TO_CASH_CODE,
        NAVIGATE_TO_COMFORT_TOP_UP,
        NAVIGATE_TO_ADD_BANK_ACCOUNT,
        SHOW_LOAD_FAILED_RETRY_POPUP,
        SHOW_CASH_CODE_IS_UNAVAILABLE,
        FINISH_ACTIVITY
    }

    /**
     * One value at a time is held in uiEvent. The objects compare by identity, so repeating the
     * same object is not re-emitted.
     */
    sealed class UiEvent {
        object Loading : UiEvent()
        data class ShowTopUpError(val message: String?) : UiEvent()
        object Unavailable : UiEvent()
        object NavigateToMultiSim : UiEvent()
        object NotPrePaid : UiEvent()
        object ShowNotAllowed : UiEvent()
        object BankAccountRequired : UiEvent()
        object TopUpRequired : UiEvent()
        /**
         * Carries the status so the target can tell why it was opened, such as NOT_ALLOWED or
         * INITIAL_TOP_UP_IN_PROGRESS.
         */
        data class NavigateToDirectDebit(val status: TopUpStatus) : UiEvent()
    }
}
