/*
 * Drives an SMS or telephony consumption card from the selected contract and the repository's
 * balance. init() starts two collectors: one runs a soft refresh when the stored contract id
 * changes. The other reacts to each balance or connectivity emission by clearing the card state,
 * then handing the overview to the subclass's applyBalance or setting an error. The state flows
 * that subclasses and the collector fill are merged by cardData into one SmsTelephonyCardData, or
 * null. refresh loads the balance through the repository and hides the skeleton for fixed products
 * or when the overview lacks this card's section.
 */
package de.talvovio.meincongstar.features.consumption.balance

import android.content.res.Resources

import androidx.compose.ui.text.TextStyle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import de.talvovio.ja.R
import de.talvovio.libs.navigation.NavController
import de.talvovio.meincongstar.core.domain.ProductType
import de.talvovio.meincongstar.core.models.balance.BalanceRepository
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.ui.components.SkeletonHandler
import de.talvovio.meincongstar.core.util.DerivedStateFlow
import de.talvovio.meincongstar.core.util.combineStates
import de.talvovio.meincongstar.core.util.mapState
import de.talvovio.meincongstar.features.consumption.component.SmsTelephonyCardEvent
import de.talvovio.meincongstar.features.consumption.component.SmsTelephonyCardType

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import obfuscated.BalanceOverview
import obfuscated.BalanceRefreshable
import java.time.Clock
import obfuscated.ColorTokens
import obfuscated.DateFormatter
import de.talvovio.meincongstar.shared.network.MobileConnection
import obfuscated.SmsTelephonyCardConfig
import obfuscated.SmsTelephonyCardData
import de.talvovio.meincongstar.shared.network.buildCacheControlHeader

/**
 * Base ViewModel for SMS and Telephony Consumption screens.
 * Contains shared logic for refreshing, loading, and card data preparation.
 */
abstract class SmsTelephonyConsumptionBaseViewModel(
    selectedContractRepository: SelectedContractRepository,
    protected val resources: Resources,
    protected val balanceRepository: BalanceRepository,
    protected val clock: Clock,
    private val mobileConnection: MobileConnection,
    protected val navController: NavController,
    protected val skeletonHandler: SkeletonHandler,
) : ViewModel(), BalanceRefreshable {

    /**
     * Guards init() so its collectors are launched once per ViewModel; it is set only after both
     * launches have been started.
     */
    protected var initialized = false

    internal val selectedContract = selectedContractRepository.selectedContractFlow
    internal val contractChanges = selectedContractRepository.dataStore.selectedContractIdFlow
    /**
     * Null when no contract is selected or the contract has no product.
     */
    internal val productType = selectedContract.mapState { contract -> contract?.product?.productType }
    internal val balance = MutableStateFlow<String?>(null)
    internal val balanceUnit = MutableStateFlow<String?>(null)
    internal val errorMessage = MutableStateFlow<String?>(null)
    internal val subtitle = MutableStateFlow<String?>(null)
    internal val hint = MutableStateFlow<String?>(null)
    internal val dateInformation = MutableStateFlow<DateInformation?>(null)
    internal val usageText = MutableStateFlow<String?>(null)
    internal val usageUnit = MutableStateFlow<String?>(null)
    /**
     * Starts true so the card counts as loading until the first balance emission is applied or
     * fails.
     */
    internal val isLoading = MutableStateFlow(true)
    internal val hasError = MutableStateFlow(false)
    internal val skeletonLoading = skeletonHandler.combinedState()

    data class DateInformation(
        val lastUpdated: String?,
        val validUntil: String?,
    )

    /**
     * Chooses which section of the overview, sms or telephony, buildDateInformation and
     * loadBalance read.
     */
    protected abstract val cardType: SmsTelephonyCardType
    protected abstract val productName: String?
    protected abstract fun applyBalance(balanceOverview: BalanceOverview, showUpdateFailedMessage: Boolean)
    protected abstract val labelStyle: TextStyle
    protected abstract val valueStyle: TextStyle
    /**
     * Passed through as showTelephonyUsageButton on every card that cardData builds.
     */
    protected abstract val hasFlatRate: Boolean
    protected abstract fun onFixedProduct()

    /**
     * Maps the refreshable's loading flag straight onto the skeleton's content visibility.
     */
    override fun isLoading(value: Boolean) {
        skeletonHandler.contentVisible.value = value
    }

    /**
     * Reads only the repository flow's current value; no load is started here.
     */
    override suspend fun hasBalance(): Boolean {
        return balanceRepository.getBalanceFlow().value != null
    }

    /**
     * Soft refresh in viewModelScope, for callers that are not inside a coroutine.
     */
    fun refresh() {
        viewModelScope.launch {
            refresh(hard = false)
        }
    }

    override suspend fun refresh(hard: Boolean) {
        // Suspends until a contract is selected, so a refresh requested before selection waits
        // instead of failing.
        val contract = selectedContract.filterNotNull().first()
        // For fixed products the subclass hook runs, the card state is cleared and the skeleton is
        // hidden, and no balance is loaded.
        if (contract.product.productType == ProductType.FIXED) {
            onFixedProduct()
            resetState()
            skeletonHandler.showSkeleton.value = false
            return
        }
        loadBalance(hard)
    }

    /**
     * Clears the balance-derived values and puts the card back into loading; subtitle, hint and
     * dateInformation keep their current values.
     */
    protected fun resetState() {
        hasError.value = false
        errorMessage.value = null
        balance.value = null
        balanceUnit.value = null
        usageText.value = null
        usageUnit.value = null
        isLoading.value = true
    }

    /**
     * The last-update time comes from the section matching cardType, while validUntil comes from
     * the overview itself; each is null when its source is missing.
     */
    protected fun buildDateInformation(overview: BalanceOverview): DateInformation {
        val cardLastUpdated = when (cardType) {
            SmsTelephonyCardType.SMS -> overview.sms?.lastUpdated
            SmsTelephonyCardType.TELEPHONY -> overview.telephony?.lastUpdated
        }
        val lastUpdated = cardLastUpdated?.let {
            resources.getString(
                R.string.data_consumption_last_update,
                DateFormatter.formatDateTime(it),
            )
        }
        // Only the date part of validUntil is formatted.
        val validUntil = overview.validUntil?.let { DateFormatter.formatDate(it.toLocalDate()) }
        return DateInformation(lastUpdated = lastUpdated, validUntil = validUntil)
    }

    /**
     * Each read of this property builds a new combined flow over the ten state flows.
     */
    val cardData: DerivedStateFlow<SmsTelephonyCardData?>
        get() = combineStates(
            balance,
            balanceUnit,
            errorMessage,
            subtitle,
            hint,
            dateInformation,
            usageText,
            usageUnit,
            isLoading,
            hasError,
        ) { balanceValue, unitValue, error, subtitleValue, hintValue, dateValue, usage, usageUnitValue, loading, errorState ->
            val consumption = balanceValue ?: error
            // A card exists only once a balance or an error message is set. For example, right
            // after resetState both are null, so null is emitted and no card is shown.
            if (consumption == null) return@combineStates null
            // The error text is shown as the subtitle, a non-null subtitle value takes precedence
            // over hint, and details are offered only while hasError is false.
            SmsTelephonyCardData(
                type = cardType,
                title = productName.orEmpty(),
                consumptionValue = balanceValue.orEmpty(),
                consumptionUnit = unitValue.orEmpty(),
                subtitle = error.orEmpty(),
                hint = subtitleValue ?: hintValue,
                runningUntilValue = dateValue?.validUntil,
                estimatedConsumption = usage,
                usedMinutes = usageUnitValue,
                sentSms = null,
                lastUpdated = dateValue?.lastUpdated,
                hasDetails = !errorState,
                showTelephonyUsageButton = hasFlatRate,
                config = SmsTelephonyCardConfig(
                    valueStyle,
                    labelStyle,
                    labelStyle.copy(color = if (errorState) {
                        // The third style is the label style recoloured with the error token when
                        // hasError is true, otherwise with the normal token.
                        ColorTokens.palette.error
                    } else {
                        ColorTokens.palette.normal
                    }),
                ),
            )
        }

    /**
     * Returns the refresh-failed hint only when online with an error, the offline hint whenever
     * offline, and null otherwise. For example, hasError=false with isOnline=false still gives the
     * offline hint.
     */
    protected fun errorHint(hasError: Boolean, isOnline: Boolean): String? {
        return when {
            hasError && isOnline -> resources.getString(R.string.refresh_failed_hint)
            !isOnline -> resources.getString(R.string.offline_error_hint)
            else -> null
        }
    }

    fun handleEvent(event: SmsTelephonyCardEvent) {
        // Both events only navigate; no state is changed.
        when (event) {
            is SmsTelephonyCardEvent.OnNavigateToConnectionDataClick -> {
                navController.navigateToPath("/dashboard/connection_data")
            }

            is SmsTelephonyCardEvent.OnCardClicked -> {
                // The path comes from the event's card type, not from this ViewModel's cardType.
                navController.navigateToPath(event.cardType.toPath())
            }
        }
    }

    fun init() {
        if (initialized) return
        viewModelScope.launch {
            // Each emitted id other than "-1" triggers a soft refresh, so switching contracts
            // reloads the balance.
            contractChanges.collect { id ->
                if (id != "-1") refresh(hard = false)
            }
        }
        viewModelScope.launch {
            // Runs again on any change of either the overview or connectivity. Because the state
            // is reset first, a null overview leaves the card empty and loading.
            combine(balanceRepository.getBalanceFlow(), mobileConnection.isOnline) { overview, connection ->
                overview to connection
            }.collect { (overview, connection) ->
                resetState()
                if (overview == null) return@collect
                val error = overview.error?.message
                if (error == null) {
                    // The second argument, the update-failed flag, is true exactly when the device
                    // is offline.
                    applyBalance(overview, !connection)
                } else {
                    // An overview carrying an error gets a generic error text instead of values
                    // and ends loading, so cardData emits a card without details.
                    errorMessage.value = resources.getString(R.string.telephony_sms_consumption_generic_error)
                    isLoading.value = false
                    hasError.value = true
                }
            }
        }
        initialized = true
    }

    protected suspend fun loadBalance(hard: Boolean) {
        // A soft load passes null for the header; a hard load passes buildCacheControlHeader(0)
        // instead.
        val overview = if (!hard) {
            balanceRepository.getBalance(null)
        } else {
            balanceRepository.getBalance(buildCacheControlHeader(0))
        }
        // The returned overview is not written to the card state here; it is used only to hide the
        // skeleton when the section for this card type is null.
        when (cardType) {
            SmsTelephonyCardType.SMS -> if (overview.sms == null) skeletonHandler.showSkeleton.value = false
            SmsTelephonyCardType.TELEPHONY -> if (overview.telephony == null) skeletonHandler.showSkeleton.value = false
        }
    }
}
