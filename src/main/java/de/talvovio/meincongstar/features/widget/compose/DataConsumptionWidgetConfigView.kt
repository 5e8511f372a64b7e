/*
 * Connects the widget configuration screen to its view model. The first overload collects the view
 * model's UI state and turns each event from the screen into a write on view-model state. The
 * second overload renders a themed scaffold with a toolbar and passes state and events down to the
 * progress layout and content. Events travel back up through onEvent and end in one of these
 * actions: setting the next view action, remembering which color slot is being edited, storing a
 * color under a saved-state key, or resetting colors.
 */
package de.talvovio.meincongstar.features.widget.compose

import android.annotation.SuppressLint
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.MainTheme
import de.talvovio.meincongstar.core.ui.components.ProgressLayout
import de.talvovio.meincongstar.core.ui.components.fairtheme.toolbar.Toolbar
import de.talvovio.meincongstar.features.widget.DataConsumptionWidgetConfigViewModel
import de.talvovio.meincongstar.features.widget.compose.DataConsumptionWidgetConfigurationEvent.ApplyClick
import de.talvovio.meincongstar.features.widget.compose.DataConsumptionWidgetConfigurationEvent.CancelClick
import de.talvovio.meincongstar.features.widget.compose.DataConsumptionWidgetConfigurationEvent.DismissClick
import de.talvovio.meincongstar.features.widget.compose.DataConsumptionWidgetConfigurationEvent.PickColor
import de.talvovio.meincongstar.features.widget.compose.DataConsumptionWidgetConfigurationEvent.ResetClick
import de.talvovio.meincongstar.features.widget.compose.DataConsumptionWidgetConfigurationEvent.SelectContractClick
import de.talvovio.meincongstar.features.widget.compose.DataConsumptionWidgetConfigurationEvent.SetCurrentColorClick
import obfuscated.DataConsumptionUiState

@Composable
fun DataConsumptionWidgetConfigView(
    viewModel: DataConsumptionWidgetConfigViewModel
) {
    // Reading .value here means that each new emission of uiState recomposes this whole composable
    // with the fresh state.
    val uiState = viewModel.uiState.collectAsState().value

    DataConsumptionWidgetConfigView(
        uiState = uiState,
        onEvent = { event ->
            viewModel.apply {
                when (event) {
                    ApplyClick -> {
                        // This only signals through nextViewAction. Nothing is persisted in this
                        // branch, so whatever observes nextViewAction has to finish the
                        // configuration.
                        nextViewAction.value =
                            DataConsumptionWidgetConfigViewModel.NextViewAction.FINALIZE
                    }

                    // Cancel and Dismiss both set CLOSE, so the two events end the same way.
                    CancelClick -> {
                        nextViewAction.value =
                            DataConsumptionWidgetConfigViewModel.NextViewAction.CLOSE
                    }

                    is PickColor -> {
                        // The chosen slot is kept so that a later SetCurrentColorClick knows which
                        // key to write. PickColor therefore has to come before the color is set.
                        colorToPick = event.color
                    }

                    is SelectContractClick -> {
                        selectedContract.value = event.contract
                    }

                    is SetCurrentColorClick -> {
                        // Each slot maps to its own saved-state key. For example,
                        // PickColor(BACKGROUND) followed by
                        // SetCurrentColorClick(0xFF000000.toInt()) stores that Int under
                        // "backgroundColor".
                        when (colorToPick) {
                            DataConsumptionWidgetConfigViewModel.ColorToPick.TEXT -> {
                                savedState["textColor"] = event.color
                            }

                            DataConsumptionWidgetConfigViewModel.ColorToPick.BACKGROUND -> {
                                savedState["backgroundColor"] = event.color
                            }

                            DataConsumptionWidgetConfigViewModel.ColorToPick.USED_VOLUME -> {
                                savedState["usedVolumeColor"] = event.color
                            }
                        }
                    }

                    ResetClick -> {
                        // The picker state is cleared before resetColors runs.
                        colorPickerState.value = null
                        resetColors()
                    }

                    DismissClick -> {
                        nextViewAction.value =
                            DataConsumptionWidgetConfigViewModel.NextViewAction.CLOSE
                    }
                }

            }
        }
    )
}

/**
 * The Scaffold content lambda ignores its padding parameter, which is why the lint warning is
 * suppressed.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun DataConsumptionWidgetConfigView(
    uiState: DataConsumptionUiState,
    onEvent: (DataConsumptionWidgetConfigurationEvent) -> Unit
) {
    MainTheme {
        Scaffold(
            topBar = {
                Toolbar(R.string.data_consumption_widget_config_title)
            }
        ) {
            // ProgressLayout receives uiState.state and onEvent alongside the content, so it
            // decides whether the configuration content is shown.
            ProgressLayout(uiState.state, onEvent) {
                DataConsumptionWidgetConfigContent(uiState, onEvent)
            }
        }
    }
}
