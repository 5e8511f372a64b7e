/*
 * Turns the repository's data consumption stream and the selected contract into card states for
 * the data consumption detail screen, and handles that screen's navigation events. In init, three
 * state flows are built: the translated consumption, a last-updated text derived from it, and a
 * GB+ growth text derived from the selected contract. combineStates merges them into uiState. Each
 * pass becomes a DataConsumptionPassState whose texts come from DataPassFormatter and whose
 * styling and flags come from createPassState. The first pass that is not a messaging option is
 * treated as the booked one and gets the active color and an active card.
 */
package de.talvovio.meincongstar.features.consumption.data

import android.content.Context
import android.content.res.Resources

import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import de.talvovio.ja.R
import de.talvovio.libs.navigation.NavController
import de.talvovio.meincongstar.core.domain.DataPassType
import de.talvovio.meincongstar.core.models.consumption.data.DataConsumption
import de.talvovio.meincongstar.core.models.consumption.data.DataConsumptionPass
import de.talvovio.meincongstar.core.models.consumption.data.DataConsumptionRepository
import de.talvovio.meincongstar.core.models.consumption.data.DataConsumptionUpdateState
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.util.DerivedStateFlow
import de.talvovio.meincongstar.core.util.combineStates
import de.talvovio.meincongstar.core.util.mapState
import de.talvovio.meincongstar.features.consumption.component.ConsumptionNavigation

import javax.inject.Inject

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn

import obfuscated.ColorTokens
import obfuscated.Contract
import obfuscated.DataConsumptionCardConfig
import obfuscated.DataConsumptionCardState
import obfuscated.DataConsumptionDetailUiState
import obfuscated.ConsumptionErrorData
import obfuscated.DataConsumptionPassState
import obfuscated.DataConsumptionTitleMapper
import obfuscated.DataVolume
import obfuscated.ExternalUrls
import obfuscated.GBPlusGrowth
import obfuscated.TextTokens
import obfuscated.DataPassFormatter
import obfuscated.DataVolumeFormatter
import obfuscated.DateFormatter
import obfuscated.toHeadersData

public class DataConsumptionDetailViewModel @Inject constructor(
    private val resources: Resources,
    val selectedContractRepository: SelectedContractRepository,
    val dataConsumptionRepository: DataConsumptionRepository,
    private val dataConsumptionTitleMapper: DataConsumptionTitleMapper,
    private val externalUrls: ExternalUrls,
    private val navController: NavController,
) : ViewModel() {

    /**
     * Assigned once in init from combineStates over the three flows built there.
     */
    public val uiState: DerivedStateFlow<DataConsumptionDetailUiState>

    init {
        // Seed value used until the repository emits: the selected contract id with the
        // initial-loading state, so the screen starts out loading.
        val initialConsumption = DataConsumption(
            selectedContractRepository.dataStore.getSelectedContractId(),
            updateState = DataConsumptionUpdateState.LOADING_INITIALLY,
        )
        // Eager sharing starts collecting at once in viewModelScope and keeps the latest value.
        // Every value, the seed included, then passes through the title mapper.
        val dataConsumption = dataConsumptionRepository.getDataConsumptionFlow()
            .stateIn(viewModelScope, SharingStarted.Eagerly, initialConsumption)
            .mapState { data ->
                dataConsumptionTitleMapper.translate(
                    data,
                    false,
                )
            }
        // Null when there is no consumption or it has no last update time. Otherwise it holds the
        // formatted date and time inserted into the last-update string.
        val lastUpdated = dataConsumption.mapState {
            it?.lastUpdated?.let { lastUpdated ->
                resources.getString(
                    R.string.data_consumption_last_update,
                    DateFormatter.formatDateTime(lastUpdated),
                )
            }
        }
        // Null when no contract is selected or the contract has no GB+ growth data. With a next
        // upgrade date, the text names the amount, the yearly increment and the date; without one,
        // it names only the amount.
        val gbPlusGrowth = selectedContractRepository.selectedContractFlow
            .mapState { contract: Contract? ->
                contract?.gbPlusGrowth?.let { plus: GBPlusGrowth ->
                    // Contingents are given in megabytes
                    val amount =
                        if (plus.totalContingent == 0L) {
                            "0 GB"
                        } else {
                            // The megabyte figure is multiplied by 1048576 before formatting, so 3
                            // becomes 3145728. A zero total never reaches the formatter and shows
                            // the fixed text instead.
                            DataVolumeFormatter.format(DataVolume(12, plus.totalContingent * 1048576L, 0L, false, 0))
                        }
                    // The yearly upgrade has no zero special case and always goes through the
                    // formatter.
                    val increment =
                        DataVolumeFormatter.format(DataVolume(12, plus.yearlyContingentUpgrade * 1048576L, 0L, false, 0))
                    plus.nextUpgradeDate?.let {
                        resources.getString(
                            R.string.data_consumption_gbplus_info_complete,
                            amount,
                            increment,
                            DateFormatter.formatDate(it),
                        )
                    } ?: resources.getString(R.string.data_consumption_gbplus_info_amount, amount)
                }
            }

        // consumption may be null here. In that case bookedPass and the pass list are null as
        // well, and the single fallback card is built.
        uiState = combineStates(
            dataConsumption,
            lastUpdated,
            gbPlusGrowth,
        ) { consumption: DataConsumption?, lastUpdatedText: String?, gbPlusInfo: String? ->
            val bookedPass = consumption?.passes?.firstOrNull { !it.isMessagingOption }
            val dataPassStates = consumption?.passes?.map { pass: DataConsumptionPass ->
                val isBookedDataPass = pass == bookedPass
                val isBookedUnlimitedDataPass = isBookedDataPass && bookedPass?.type == DataPassType.UNLIMITED

                // The booked pass shows the consumption subtitle when one exists. Otherwise an
                // inclusive pass shows the GB+ text, so an inclusive booked pass without a
                // subtitle still gets it. All other passes get no title.
                val title =
                    if (pass == bookedPass && consumption.subtitle != null) {
                        consumption.subtitle
                    } else if (pass.type == DataPassType.INCLUSIVE && gbPlusInfo != null) {
                        gbPlusInfo
                    } else {
                        null
                    }

                // Each card repeats the consumption-wide update failure flag, so all cards share
                // one failure state.
                val hasFailedUpdate = consumption.updateFailed

                val coverageAreaState = DataPassFormatter.usageText(pass, resources)
                val usageDetails = DataPassFormatter.usageProgressText(pass)
                val usageDetails2 = DataPassFormatter.signalPercentage(pass)
                val usageDetails3 = DataPassFormatter.signalDescription(pass, resources)

                val remainingDays = pass.remainingDays
                val remainingHours = pass.remainingHours
                val remainingMinutes = pass.remainingMinutes
                // Joins the non-zero parts with spaces. For example, 2 days, 5 hours and 40
                // minutes gives only the day and hour plurals. With 0 days, 0 hours and 40
                // minutes, only the minutes string appears, and it takes no count. If everything
                // is zero, the result is null.
                val remainingTime = listOfNotNull(
                    if (remainingDays > 0L) {
                        // The Long is narrowed to Int only to pick the plural form; the Long
                        // itself stays the format argument.
                        resources.getQuantityString(
                            R.plurals.data_consumption_remaining_days,
                            remainingDays.toInt(),
                            remainingDays,
                        )
                    } else {
                        null
                    },
                    if (remainingHours > 0L) {
                        resources.getQuantityString(
                            R.plurals.data_consumption_remaining_hours,
                            remainingHours.toInt(),
                            remainingHours,
                        )
                    } else {
                        null
                    },
                    // Minutes are only mentioned when less than an hour is left
                    if (remainingDays == 0L && remainingHours == 0L && remainingMinutes != 0L) {
                        resources.getString(R.string.data_consumption_remaining_minutes)
                    } else {
                        null
                    },
                ).joinToString(" ").ifEmpty { null }

                val headlineText = DataPassFormatter.volumeText(pass, resources)

                val card = DataConsumptionCardState(
                    headlineText,
                    coverageAreaState,
                    usageDetails,
                    usageDetails2,
                    usageDetails3,
                    remainingTime,
                    pass.formattedExpiryDate,
                    pass.estimatedConsumptionDescription,
                    lastUpdatedText,
                    title,
                    hasFailedUpdate,
                )

                // Only the booked pass gets the active color. createPassState uses that same color
                // to tint both text styles.
                val passThemeColor =
                    if (isBookedDataPass) ColorTokens.colors.dataPassActive else ColorTokens.colors.dataPassInactive

                // Only the booked pass is marked active or unlimited, while booking permission
                // comes from the consumption as a whole.
                DataConsumptionPassState(
                    values = card,
                    config = createPassState(
                        consumption,
                        passThemeColor,
                        consumption.hasBookableDatapasses,
                        isBookedDataPass,
                        pass.lowDataWarning,
                        pass.isSpeedStepDown,
                        isBookedUnlimitedDataPass,
                    ),
                )
            }.takeIf { it?.isNotEmpty() == true }
                ?: // Ohne Datenpässe wird eine einzelne aktive Karte ohne Pass-Inhalte angezeigt
                listOf(
                    DataConsumptionPassState(
                        values = null,
                        config = createPassState(
                            consumption,
                            ColorTokens.colors.dataPassActive,
                            allowDataPassBooking = false,
                            cardIsActive = true,
                            lowDataWarning = false,
                            isSpeedStepDown = false,
                            isUnlimitedDayPass = bookedPass?.type == DataPassType.UNLIMITED,
                        ),
                    ),
                )
            // dataPasses always holds at least one card.
            DataConsumptionDetailUiState(dataPasses = dataPassStates)
        }
    }

    /** A card's booking button opens the data pass booking; the link the data pass website. */
    fun handleViewEvent(context: Context, event: ConsumptionNavigation) {
        when (event) {
            ConsumptionNavigation.NavigateToDataPasses -> navController.navigateToPath("data_passes")
            ConsumptionNavigation.NavigateToDataPassesInWeb -> externalUrls.openUrl(context, "https://www.datapass.de")
            // This event has no effect in this view model.
            ConsumptionNavigation.NavigateToDetail -> Unit
        }
    }

    internal companion object {

        /**
         * Builds a card config from the consumption's header error data, which is null when there
         * is no consumption. It also builds a value style and a meta-info style, both tinted with
         * titleIconColor. The arrow is always hidden, and the remaining flags pass through
         * unchanged.
         */
        private fun createPassState(
            consumption: DataConsumption?,
            titleIconColor: Color,
            allowDataPassBooking: Boolean,
            cardIsActive: Boolean,
            lowDataWarning: Boolean,
            isSpeedStepDown: Boolean,
            isUnlimitedDayPass: Boolean,
        ): DataConsumptionCardConfig {
            val headersData: ConsumptionErrorData? =
                consumption?.toHeadersData()

            val validityHeaderStyle =
                TextTokens.typography.paragraphMedium.copy(color = titleIconColor)
            val contentHeaderStyle =
                TextTokens.typography.subtitle2.copy(color = titleIconColor)

            return DataConsumptionCardConfig(
                valueTextStyle = contentHeaderStyle,
                metaInfoTextStyle = validityHeaderStyle,
                showArrow = false,
                allowDataPassBooking = allowDataPassBooking,
                errorData = headersData,
                cardIsActive = cardIsActive,
                lowDataWarning = lowDataWarning,
                isSpeedStepDown = isSpeedStepDown,
                isUnlimitedDayPass = isUnlimitedDayPass,
            )
        }
    }
}
