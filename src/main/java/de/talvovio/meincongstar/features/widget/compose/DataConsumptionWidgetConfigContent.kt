/*
 * Renders the widget settings as one scrolling column built only from uiState, and reports every
 * tap through onEvent instead of changing any state itself. Each contract row sends the same
 * select event whether the row or its radio button is tapped. A colour row only tells the receiver
 * which of the three colours to edit (PickColor), and a palette box then sends its colour as an
 * ARGB int (SetCurrentColorClick), so the receiver has to remember the picked colour before a
 * palette tap can mean anything. Reset, cancel and apply are plain events at the end.
 */
package de.talvovio.meincongstar.features.widget.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.talvovio.ja.R
import de.talvovio.meincongstar.features.widget.DataConsumptionWidgetConfigViewModel.ColorToPick
import obfuscated.DataConsumptionUiState

/** The colours a widget colour can be set to. */
private val paletteColors = listOf(
    Color(0xFFFFFFFF), Color(0xFF1A1A1A), Color(0xFF0A2D5A), Color(0xFFA8D400),
    Color(0xFF6B7785), Color(0xFFE6ECF3), Color(0xFFC62828), Color(0xFFF20A2D5A),
)

/**
 * The widget settings: the contract the widget shows, its three colours (a tap on a colour picks
 * it, a tap on the palette then sets it), and reset, cancel and apply.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun DataConsumptionWidgetConfigContent(
    uiState: DataConsumptionUiState,
    onEvent: (DataConsumptionWidgetConfigurationEvent) -> Unit
) {
    // padding comes after verticalScroll, so the 16.dp inset belongs to the scrolled content and
    // scrolls away with it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(stringResource(R.string.data_consumption_widget_config_contract))
        // One row per contract, in the order of contractInfos; an empty list leaves only the
        // heading. The test tag carries the contractId, so a UI test can reach one specific
        // contract.
        uiState.contractInfos.forEach { contract ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onEvent(DataConsumptionWidgetConfigurationEvent.SelectContractClick(contract)) }
                    .testTag("widget contract ${contract.contractId}"),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Selection compares contractId values, not objects, so a different instance with
                // the same id still shows as selected; with no selected contract (null) no button
                // is marked.
                RadioButton(
                    selected = contract.contractId == uiState.selectedContractInfo?.contractId,
                    onClick = { onEvent(DataConsumptionWidgetConfigurationEvent.SelectContractClick(contract)) }
                )
                Text(contract.label)
            }
        }

        // The row shows the stored colour int; tapping it changes no colour, it only names TEXT as
        // the colour the palette sets next.
        ColorRow(R.string.data_consumption_widget_config_text_color, uiState.textColor, "text") {
            onEvent(DataConsumptionWidgetConfigurationEvent.PickColor(ColorToPick.TEXT))
        }
        ColorRow(R.string.data_consumption_widget_config_background_color, uiState.backgroundColor, "background") {
            onEvent(DataConsumptionWidgetConfigurationEvent.PickColor(ColorToPick.BACKGROUND))
        }
        ColorRow(R.string.data_consumption_widget_config_used_volume_color, uiState.usedVolumeColor, "used volume") {
            onEvent(DataConsumptionWidgetConfigurationEvent.PickColor(ColorToPick.USED_VOLUME))
        }

        // toArgb packs each palette colour into the same ARGB int form that uiState uses for its
        // colours; boxes are tagged by position, "palette 0" for the first.
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            paletteColors.forEachIndexed { index, color ->
                SelectedColorBox(
                    color = color,
                    onClick = { onEvent(DataConsumptionWidgetConfigurationEvent.SetCurrentColorClick(color.toArgb())) },
                    testTag = "palette $index"
                )
            }
        }

        // FlowRow wraps the buttons onto a further line when the width runs out, and
        // Arrangement.End keeps them right-aligned.
        FlowRow(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            TextButton(onClick = { onEvent(DataConsumptionWidgetConfigurationEvent.ResetClick) }) {
                Text(stringResource(R.string.data_consumption_widget_config_reset))
            }
            TextButton(onClick = { onEvent(DataConsumptionWidgetConfigurationEvent.CancelClick) }) {
                Text(stringResource(R.string.dialog_negative))
            }
            // Of the three buttons, only apply carries a test tag.
            TextButton(
                onClick = { onEvent(DataConsumptionWidgetConfigurationEvent.ApplyClick) },
                modifier = Modifier.testTag("widget config apply")
            ) {
                Text(stringResource(R.string.data_consumption_widget_config_apply))
            }
        }
    }
}

/**
 * The row's clickable and the swatch get the same onClick, so a tap on the label and a tap on the
 * swatch do the same thing.
 */
@Composable
private fun ColorRow(labelId: Int, color: Int, tag: String, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(stringResource(labelId))
        // Color(Int) reads the stored int as packed ARGB; tag names the swatch for tests ("text",
        // "background", "used volume").
        SelectedColorBox(color = Color(color), onClick = onClick, testTag = tag)
    }
}
