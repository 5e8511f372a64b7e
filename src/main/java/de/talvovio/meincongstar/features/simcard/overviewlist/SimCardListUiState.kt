package de.talvovio.meincongstar.features.simcard.overviewlist

import de.talvovio.meincongstar.core.ui.components.UiState
import obfuscated.ScrollPosition
import obfuscated.SimItem

/**
 * The SIM card overview: the contract's cards (and the booking tile when a MultiSIM can be added),
 * the contract's name for the headline, the grid's scroll position, the progress/error state and
 * whether the MultiSIM hint is shown.
 */
data class SimCardListUiState(
    val throwable: UiState = UiState.Hidden,
    val items: List<SimItem> = emptyList(),
    val contractName: String = "",
    val scrollPosition: ScrollPosition = ScrollPosition(),
    val isMultisimHintShown: Boolean = false,
)
