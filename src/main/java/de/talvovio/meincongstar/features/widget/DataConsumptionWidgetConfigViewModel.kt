package de.talvovio.meincongstar.features.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.talvovio.meincongstar.core.models.contracts.ContractSummariesRepository
import de.talvovio.meincongstar.core.models.oauth.AuthModel
import de.talvovio.meincongstar.core.ui.components.UiState
import de.talvovio.meincongstar.core.util.combineStates
import de.talvovio.meincongstar.core.util.mapState
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import obfuscated.AppLogger
import obfuscated.ContractInfo
import obfuscated.WidgetConfigStore
import obfuscated.WidgetDataStore

/**
 * The configuration of one placed data consumption widget ("widgetInstanceId" in the arguments,
 * its current options in [savedState]): its three colours, picked one at a time ([colorToPick]),
 * and the contract it shows; [saveSettings] stores them as the widget's settings.
 */
class DataConsumptionWidgetConfigViewModel @Inject constructor(
    context: Context,
    val savedState: SavedStateHandle,
    val authModel: AuthModel,
    contractSummariesRepository: ContractSummariesRepository,
    private val widgetDataStore: WidgetDataStore,
) : ViewModel() {

    enum class NextViewAction { NONE, FINALIZE, CLOSE, NAVIGATE_TO_CONTRACT_SELECTION }

    enum class ColorToPick { TEXT, BACKGROUND, USED_VOLUME }

    /** One colour of the widget, as currently chosen. */
    class ColorPicker(val selectedColor: StateFlow<Int>)

    private val widgetId: Int =
        savedState.get<String>("widgetInstanceId")?.toIntOrNull() ?: AppWidgetManager.INVALID_APPWIDGET_ID

    /** The stored settings of this widget; a widget without any gets the default colours. */
    val widgetPreferences: DataConsumptionWidgetConfig =
        (widgetDataStore.widgetConfigs.value ?: WidgetConfigStore()).getOrCreateConfig(context, widgetId).copy()

    private val defaults: DataConsumptionWidgetConfig = WidgetConfigStore().getOrCreateConfig(context, widgetId)

    val textColorPicker = ColorPicker(savedState.getStateFlow("textColor", widgetPreferences.textColor))
    val backgroundColorPicker = ColorPicker(savedState.getStateFlow("backgroundColor", widgetPreferences.backgroundColor))
    val usedVolumeColorPicker = ColorPicker(savedState.getStateFlow("usedVolumeColor", widgetPreferences.usedVolumeColor))

    /** The colour the palette currently sets; null while no colour is being picked. */
    val colorPickerState = MutableStateFlow<ColorToPick?>(null)

    var colorToPick: ColorToPick = ColorToPick.TEXT
        set(value) {
            field = value
            colorPickerState.value = value
        }

    val selectedContract = MutableStateFlow(
        widgetPreferences.contractId.takeIf { it.isNotEmpty() && it != "-1" }
            ?.let { ContractInfo(it, widgetPreferences.msisdn) }
    )

    private val contractInfos = contractSummariesRepository.contractSummariesFlow().mapState { summaries ->
        summaries?.filter { it.canBeAdministered() }?.mapNotNull { summary ->
            summary.id?.let { id ->
                ContractInfo(id, summary.msisdn?.let { "${it.areaCode} - ${it.number}" } ?: summary.contractNumber.orEmpty())
            }
        }
    }

    private val error = MutableStateFlow<UiState.Error<*>?>(null)

    val uiState = combineStates(
        selectedContract,
        contractInfos,
        error,
        textColorPicker.selectedColor,
        backgroundColorPicker.selectedColor,
        usedVolumeColorPicker.selectedColor,
    ) { contract, contracts, errorState, text, background, usedVolume ->
        DataConsumptionWidgetUiStateMapper(contract, contracts, errorState, text, background, usedVolume)
    }

    /** What the screen does next (apply: hand the settings to the widget, cancel: close). */
    val nextViewAction = MutableStateFlow(NextViewAction.NONE)

    init {
        viewModelScope.launch {
            try {
                contractSummariesRepository.getContractSummaries(forceRefresh = false)
            } catch (e: Exception) {
                AppLogger.w(e, "Contracts for the widget configuration not loaded")
            }
        }
    }

    /** Back to the app's widget colours. */
    fun resetColors() {
        savedState["textColor"] = defaults.textColor
        savedState["backgroundColor"] = defaults.backgroundColor
        savedState["usedVolumeColor"] = defaults.usedVolumeColor
    }

    /** Stores the chosen colours and contract as this widget's settings. */
    fun saveSettings() {
        widgetPreferences.textColor = textColorPicker.selectedColor.value
        widgetPreferences.backgroundColor = backgroundColorPicker.selectedColor.value
        widgetPreferences.usedVolumeColor = usedVolumeColorPicker.selectedColor.value
        selectedContract.value?.let {
            widgetPreferences.contractId = it.contractId
            widgetPreferences.msisdn = it.label
        }
        val store = WidgetConfigStore()
        widgetDataStore.widgetConfigs.value?.configs?.filterTo(store.configs) { it.widgetInstanceId != widgetId }
        store.configs.add(widgetPreferences.copy())
        widgetDataStore.widgetConfigs.value = store
    }
}
