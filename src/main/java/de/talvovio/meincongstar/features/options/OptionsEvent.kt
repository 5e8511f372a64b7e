/*
 * Lists each user action the options screen can report: plain signals such as close or overview,
 * and clicks that carry the option or page index they refer to.
 */
package de.talvovio.meincongstar.features.options

import obfuscated.AvailableOption
import obfuscated.BookedOption

sealed class OptionsEvent {
    object OnCloseClicked : OptionsEvent()

    data class OnAvailableItemClicked(
        val availableOption: AvailableOption
    ) : OptionsEvent()

    data class OnAvailableItemFootnoteClicked(
        val availableOption: AvailableOption
    ) : OptionsEvent()

    data class OnBookedItemClicked(
        val bookedOption: BookedOption
    ) : OptionsEvent()

    object OnAddMultiSimClicked : OptionsEvent()

    object OnShowOverview : OptionsEvent()

    /**
     * The index is passed on unchecked; the view model clamps it to the existing pages when it
     * builds the state.
     */
    data class OnSwitchToPage(val index: Int) : OptionsEvent()

}
