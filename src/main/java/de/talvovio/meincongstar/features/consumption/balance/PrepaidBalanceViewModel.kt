/*
 * Turns the selected contract and the repository's prepaid balance into one screen state for the
 * consumption balance card, and triggers balance loads. The init blocks run two collectors in
 * viewModelScope: one copies every balance emission into the private balance, error and loading
 * flows, and one refreshes when the selected contract id changes. uiState combines those flows
 * with visibility and connectivity, so the card updates whenever any of them changes. refresh
 * writes nothing to the balance flows; the new data reaches the screen only through the
 * repository's balance flow.
 */
package de.talvovio.meincongstar.features.consumption.balance

import android.content.res.Resources
import de.talvovio.ja.R
import de.talvovio.libs.navigation.NavController
import de.talvovio.meincongstar.core.domain.ProductType
import de.talvovio.meincongstar.core.models.balance.BalanceRepository
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.ui.components.SkeletonHandler
import de.talvovio.meincongstar.core.util.combineStates
import de.talvovio.meincongstar.core.util.mapState
import de.talvovio.meincongstar.features.consumption.component.ConsumptionUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.Locale
import javax.inject.Inject
import obfuscated.BalanceActions
import obfuscated.ConsumptionScreenState
import obfuscated.FeatureFlags
import de.talvovio.meincongstar.shared.network.MobileConnection
import obfuscated.PrepaidBalance
import de.talvovio.meincongstar.shared.network.buildCacheControlHeader
import obfuscated.DateFormatter

class PrepaidBalanceViewModel
@Inject
constructor(
    private val balanceRepository: BalanceRepository,
    private val selectedContractRepository: SelectedContractRepository,
    mobileConnection: MobileConnection,
    private val resources: Resources,
    val navController: NavController,
    private val skeletonHandler: SkeletonHandler,
) : ViewModel(), BalanceActions {

    val selectedContract = selectedContractRepository.selectedContractFlow

    // False when no contract is selected or the product type is not PRE_PAID, so the screen is
    // hidden for those contracts.
    private val showData =
        selectedContract.mapState {
            it?.product?.productType == ProductType.PRE_PAID
        }

    private val balance: MutableStateFlow<PrepaidBalance?> = MutableStateFlow(null)
    private val hasError: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val isLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)

    private val connection = mobileConnection.connectionState

    val skeletonFlow = skeletonHandler.combinedState()

    // The card state is chosen in a fixed order. An error wins even when a balance is present,
    // then a non-null balance gives Success, and otherwise the card is null.
    val uiState =
        combineStates(
            balance,
            showData,
            hasError,
            isLoading,
            connection,
        ) { balance, contentVisible, showError, loading, online ->
            ConsumptionScreenState(
                screenVisible = contentVisible,
                cardState =
                    when {
                        showError -> {
                            // Title and description come as a pair from the same online flag, so
                            // server wording is used when connected and offline wording when not.
                            val title =
                                if (online) {
                                    resources.getString(R.string.prepaid_balance_server_error_title)
                                } else {
                                    resources.getString(R.string.prepaid_balance_offline_error_title)
                                }
                            val message =
                                if (online) {
                                    resources.getString(R.string.prepaid_balance_server_error_description)
                                } else {
                                    resources.getString(R.string.prepaid_balance_offline_error_description)
                                }

                            ConsumptionUiState.Error(
                                errorTitle = title,
                                errorDescription = message,
                            )
                        }

                        balance != null -> {
                            // The euro part is the text before the comma of the rounded amount,
                            // so 12.5 gives "12" and 9.999 gives "10". A missing amount shows as "0".
                            val euro = balance.balance?.let { String.format(Locale.GERMAN, "%.2f", it).split(",")[0] } ?: "0"
                            val cent =
                                balance.balance?.let {
                                    // German formatting puts a comma before two fraction digits,
                                    // so 12.5 becomes "12,50" and the cent part is "50".
                                    String.format(Locale.GERMAN, "%.2f", it)
                                        .split(",")[1]
                                } ?: "00"
                            ConsumptionUiState.Success(
                                recurringPrice = euro,
                                recurringPriceFraction = cent,
                                lastUpdated =
                                    balance.lastUpdated?.let {
                                        resources.getString(
                                            R.string.prepaid_balance_last_update_value,
                                            DateFormatter.format(it),
                                        )
                                    },
                                hint =
                                    when {
                                        // isLoading holds the updateFailed flag, so this hint
                                        // shows when the last update failed while the device is
                                        // online.
                                        loading && online -> resources.getString(R.string.refresh_failed_hint)
                                        !online -> resources.getString(R.string.offline_error_hint)
                                        else -> null
                                    },
                                lowBalance = balance.lowBalance,
                            )
                        }

                        else -> {
                            null
                        }
                    },
            )
        }

    init {
        // Whether the skeleton starts visible depends only on the feature flag.
        skeletonHandler.showSkeleton.value = FeatureFlags.skeletonEnabled()
        // This flow does not need to be cancelled as it's part of the viewModelScope
        viewModelScope.launch {
            selectedContractRepository.dataStore.selectedContractIdFlow
                .drop(1) // Skip the first emission, only observe changes
                .filter { it != "-1" }
                .collect() {
                    // A contract change uses the normal, non-forced load.
                    refresh(false)
                }
        }

        viewModelScope.launch {
            balanceRepository.getBalanceFlow()
                .collect {
                    // All three flows are reset before each emission is applied. A null emission
                    // therefore clears any old balance and error, and the card falls back to null.
                    balance.value = null
                    hasError.value = false
                    isLoading.value = false
                    it?.let { balance ->
                        isLoading.value = balance.error?.updateFailed == true
                        // The qualified this is needed because the lambda parameter shadows the
                        // balance property.
                        this@PrepaidBalanceViewModel.balance.value = balance.prepaidBalance
                        hasError.value = balance.error?.exception != null
                    }
                }
        }
    }

    override fun setSkeletonVisible(visible: Boolean) {
        skeletonHandler.contentVisible.value = visible
    }

    // Reads the repository flow's current value without waiting, so it is false until a balance
    // has been emitted.
    override suspend fun hasBalance(): Boolean = balanceRepository.getBalanceFlow().value != null

    override suspend fun refresh(forceRefresh: Boolean) {
        // Suspends until a contract is selected.
        val activeContract = selectedContract.filterNotNull().first()

        // For any other product type nothing is loaded and contentLoaded is left unchanged.
        if (activeContract.product.productType == ProductType.PRE_PAID) {
            val result =
                if (!forceRefresh) {
                    balanceRepository.getBalance(null)
                } else {
                    // A forced refresh passes a cache-control header built with 0, while a normal
                    // load passes null.
                    balanceRepository.getBalance(buildCacheControlHeader(0))
                }

            // contentLoaded is true only when this load returned a prepaid balance, so a failed
            // load that still returns a result sets it to false.
            skeletonHandler.contentLoaded.value = result.prepaidBalance != null
        }
    }
}
