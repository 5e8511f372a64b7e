/*
 * Immutable snapshot that the options screen renders: load state, one page per option group with
 * its booked and bookable options, the selected page and whether adding a SIM is offered.
 */
package de.talvovio.meincongstar.features.options

import de.talvovio.meincongstar.core.ui.components.UiState
import obfuscated.AvailableOption
import obfuscated.BookedOption
import obfuscated.OptionGroup

data class OptionsUiState(
    val state: UiState,
    val pages: List<Page>,
    val selectedPageIndex: Int,
    val showAddMultiSim: Boolean
) {
    data class Page(
        val optionGroup: OptionGroup,
        val bookedOptions: List<BookedOption>,
        val availableOptions: List<AvailableOption>
    )
}
