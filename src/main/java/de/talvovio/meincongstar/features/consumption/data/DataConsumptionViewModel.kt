/*
 * Turns the selected contract's data consumption into the screen state and drives loading and
 * refresh for it. Repository data starts as a LOADING_INITIALLY placeholder, is marked
 * DEVICE_IS_OFFLINE while the connection is down, and is passed through the title mapper. It is
 * then combined with the contract into the card state. refresh and setLoading write flags into
 * skeletonHandler, and isLoadingFlow reads them back out of the same handler.
 */
package de.talvovio.meincongstar.features.consumption.data

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.talvovio.ja.R
import de.talvovio.libs.navigation.NavController
import de.talvovio.meincongstar.core.domain.DataPassType
import de.talvovio.meincongstar.core.domain.ProductType
import de.talvovio.meincongstar.core.models.consumption.data.DataConsumption
import de.talvovio.meincongstar.core.models.consumption.data.DataConsumptionRepository
import de.talvovio.meincongstar.core.models.consumption.data.DataConsumptionUpdateState
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.ui.components.SkeletonHandler
import de.talvovio.meincongstar.core.util.combineStates
import de.talvovio.meincongstar.core.util.mapState
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import obfuscated.ColorTokens
import obfuscated.Contract
import obfuscated.DataConsumptionActions
import obfuscated.DataConsumptionCardConfig
import obfuscated.DataConsumptionCardState
import obfuscated.toHeadersData
import obfuscated.DataConsumptionPassState
import obfuscated.DataConsumptionTitleMapper
import obfuscated.DataConsumptionUIState
import obfuscated.DataPassFormatter
import de.talvovio.meincongstar.shared.network.MobileConnection
import obfuscated.ThemeTokens

/**
 * Implements DataConsumptionActions, so setLoading, hasCachedData and refresh are the entry points
 * the screen calls, while the public flows carry results back.
 */
class DataConsumptionViewModel @Inject constructor(
    private val resources: Resources,
    selectedContractRepository: SelectedContractRepository,
    private val dataConsumptionRepository: DataConsumptionRepository,
    private val dataConsumptionTitleMapper: DataConsumptionTitleMapper,
    val navController: NavController,
    private val skeletonHandler: SkeletonHandler,
    mobileConnection: MobileConnection,
) : ViewModel(),
    DataConsumptionActions {

    /**
     * The value can be null until a contract is selected, so the suspend actions below wait for
     * the first non-null contract.
     */
    val contractFlow = selectedContractRepository.selectedContractFlow

    // While the device is offline, the consumption is marked as such
    val dataConsumption = combineStates(
        dataConsumptionRepository.getDataConsumptionFlow()
            .stateIn(
                viewModelScope,
                SharingStarted.Eagerly,
                DataConsumption(
                    contractId = selectedContractRepository.dataStore.getSelectedContractId(),
                    updateState = DataConsumptionUpdateState.LOADING_INITIALLY
                )
            ),
        mobileConnection.isOnline
    ) { dataConsumption, isOnline ->
        if (!isOnline) dataConsumption.copy(updateState = DataConsumptionUpdateState.DEVICE_IS_OFFLINE) else dataConsumption
    }.mapState { data -> dataConsumptionTitleMapper.translate(data, false) }

    /**
     * Recomputed whenever either the contract or the translated consumption emits.
     */
    val uiState = combineStates(contractFlow, dataConsumption) { contract, data -> uiState(contract, data) }

    /**
     * Reflects the contentVisible and contentLoaded flags that setLoading and refresh write.
     */
    val isLoadingFlow = skeletonHandler.combinedState()

    override fun setLoading(isLoading: Boolean) {
        // The flag is stored as given into contentVisible, one of the states behind isLoadingFlow.
        skeletonHandler.contentVisible.value = isLoading
    }

    override suspend fun hasCachedData(): Boolean {
        // Suspends until a contract is selected; if none ever is, this call does not return.
        val contractId = contractFlow.filterNotNull().first().id
        return dataConsumptionRepository.getDataConsumption(contractId) != null
    }

    override suspend fun refresh(reset: Boolean) {
        // The update trigger fires only if a contract is already present, whereas the fetch below
        // waits for one.
        contractFlow.value?.let { dataConsumptionRepository.triggerUpdate(it.id) }

        contractFlow.filterNotNull().first().let { contract ->
            if (contract.product.productType != ProductType.FIXED) {
                // For FIXED products no fetch happens and contentLoaded keeps its previous value.
                // A reset passes 0 as the second argument, and otherwise null is passed.
                val hasData =
                    (dataConsumptionRepository.fetchDataConsumption(contract.id, if (reset) 0 else null) != null)
                // Set to true only when the fetch returns a non-null result.
                skeletonHandler.contentLoaded.value = hasData
            }
        }
    }

    private fun uiState(
        contract: Contract?,
        dataConsumption: DataConsumption?
    ):  DataConsumptionUIState {
        // Null when there are no passes or when every pass is a messaging option, which makes the
        // whole card null.
        val targetPass = dataConsumption?.passes?.firstOrNull { !it.isMessagingOption }
        val card = targetPass?.let { pass ->
            DataConsumptionCardState(
                title = DataPassFormatter.volumeText(pass, resources),
                remainingValue = DataPassFormatter.usageText(pass, resources),
                remainingValueUnit = DataPassFormatter.usageProgressText(pass),
                remainingRatio = DataPassFormatter.signalPercentage(pass),
                initialVolumeDescription = DataPassFormatter.signalDescription(pass, resources),
                remainingTimeValue = with(pass) {
                    // For example, 2 days, 5 hours and 30 minutes gives only the days and hours
                    // texts joined by a space. 0 days, 0 hours and 12 minutes gives only the fixed
                    // minutes string, which carries no number. All zeros gives an empty list, and
                    // takeIf turns it into null.
                    listOfNotNull(
                        remainingDays.takeIf { it > 0 }?.let {
                            // The Long is converted to Int only to pick the plural form; the
                            // original Long is passed as the format argument.
                            resources.getQuantityString(R.plurals.data_consumption_remaining_days, it.toInt(), it)
                        },
                        remainingHours.takeIf { it > 0 }?.let {
                            resources.getQuantityString(R.plurals.data_consumption_remaining_hours, it.toInt(), it)
                        },
                        remainingMinutes.takeIf { remainingDays == 0L && remainingHours == 0L && remainingMinutes != 0L }?.let {
                            resources.getString(R.string.data_consumption_remaining_minutes)
                        }
                    ).joinToString(" ").takeIf { it.isNotEmpty() }
                },
                runningUntilValue = null,
                estimatedConsumption = null,
                lastUpdated = null,
                hint = dataConsumption?.subtitle,
                hintIsError = dataConsumption?.updateFailed ?: false
            )
        }
        // A non-null targetPass already implies a non-empty pass list and no messaging option, so
        // this is true exactly when targetPass exists.
        val shouldShowDetailsButton = dataConsumption?.passes?.isNotEmpty() == true && targetPass != null && !targetPass.isMessagingOption
        val shouldShowLowDataWarning = targetPass?.lowDataWarning ?: false
        val shouldShowSpeedStepDown = targetPass?.isSpeedStepDown ?: false
        val shouldShowBookableDataPasses = dataConsumption?.hasBookableDatapasses ?: false
        // False when there is no target pass, because null never equals UNLIMITED.
        val isUnlimited = targetPass?.type == DataPassType.UNLIMITED
        // Null when there is no consumption data.
        val loadingIndicators = dataConsumption?.toHeadersData()

        // showUpgradeButtons is also true while the contract is still null, because a null product
        // type is not FIXED.
        return DataConsumptionUIState(
            passState = DataConsumptionPassState(
                card,
                DataConsumptionCardConfig(
                    valueTextStyle = ColorTokens.typography.titleStyle.copy(color = ThemeTokens.colors.content),
                    metaInfoTextStyle = ColorTokens.typography.bodyStyle.copy(color = ThemeTokens.colors.content),
                    showArrow = shouldShowDetailsButton,
                    allowDataPassBooking = shouldShowBookableDataPasses,
                    errorData = loadingIndicators,
                    cardIsActive = true,
                    lowDataWarning = shouldShowLowDataWarning,
                    isSpeedStepDown = shouldShowSpeedStepDown,
                    isUnlimitedDayPass = isUnlimited
                )
            ),
            hasConfig = shouldShowDetailsButton,
            showUpgradeButtons = (contract?.product?.productType != ProductType.FIXED),
            hasCachedData = dataConsumption != null
        )
    }
}
