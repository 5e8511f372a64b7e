/*
 * Drives the options screen by merging the option groups, a loading flag, the chosen page and the
 * selected contract into one OptionsUiState flow. Creating the view model starts a reload, whose
 * progress feeds that loading flag and whose failure becomes a one-off action. Events from
 * OptionsEvent either change the selected page or set nextAction, which the screen reads to
 * navigate, show a toast or footnotes, or start checkout. Booking an available option turns it
 * into CheckoutData through toCheckoutEntry, which links it to the booked option it replaces.
 */
package de.talvovio.meincongstar.features.options

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.models.options.OptionGroupsModel
import de.talvovio.meincongstar.core.ui.components.UiState
import de.talvovio.meincongstar.core.util.actionWithProgress
import de.talvovio.meincongstar.core.util.combineStates
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import obfuscated.Footnote
import obfuscated.AvailableOption
import obfuscated.BookedOption
import obfuscated.CheckoutData
import obfuscated.OptionOrderEntry

/**
 * Pairs this option with the booked option whose instanceId equals its predecessorId. The order
 * then carries that option's id, name and earliest change date, or nulls if no booked option
 * matches.
 */
fun AvailableOption.toCheckoutEntry(
    bookedOptions: List<BookedOption>,
    productName: String
): CheckoutData {
    // the booked instance of this option, if any
    val bookedOption = bookedOptions.firstOrNull { it.instanceId == predecessorId }

    // Wraps each legal bullet as a list item. For example, bullets "A" and "B" give
    // <ul><li>A</li><li>B</li></ul>, and no bullets give just <ul></ul>.
    val detailsHtml = buildString {
        append("<ul>")
        append(
            legalInfoBullets.joinToString(separator = "") {
                "<li>$it</li>"
            }
        )
        append("</ul>")
    }

    return CheckoutData(
        option = OptionOrderEntry(
            this,
            type,
            detailsHtml,
            bookedOption?.earliestChangeDate,
            optionFootnotes,
            predecessorId,
            bookedOption?.id,
            bookedOption?.name
        ),
        price = chargedPrice,
        productName = productName
    )
}

/**
 * The options screen (route "options"): one page per option group of the selected contract with its
 * booked and bookable options. Booking an option opens the order checkout, a booked option opens
 * its details.
 */
class OptionsViewModel @Inject constructor(
    private val optionGroupsModel: OptionGroupsModel,
    private val selectedContractRepository: SelectedContractRepository,
) : ViewModel() {

    sealed class NextAction {
        object NavigateUp : NextAction()
        object BookSimCard : NextAction()
        data class ShowBookedOption(val option: BookedOption) : NextAction()
        data class OrderCheckout(val checkoutData: CheckoutData) : NextAction()
        data class ShowToast(@StringRes val message: Int) : NextAction()
        data class ShowFootnotes(val footnotes: FootnoteList) : NextAction()
        object OptionManagementNotAvailable : NextAction()
        object Reset : NextAction()
    }

    /** The footnotes of one option, shown under its name. */
    data class FootnoteList(val title: String, val items: List<obfuscated.Footnote>?)

    /**
     * Holds the single pending action for the screen. A StateFlow skips a value equal to the
     * current one, so the same action is delivered again only after a different value has been set
     * in between.
     */
    val nextAction = MutableStateFlow<NextAction>(NextAction.Reset)

    /**
     * Set by actionWithProgress during reloadData. While it is true, the whole list gives way to a
     * progress state.
     */
    private val loading = MutableStateFlow(false)
    private val selectedPageIndex = MutableStateFlow(0)

    /**
     * Recomputed whenever any of the four sources emits. The page index is clamped to the existing
     * pages: index 5 with 3 pages gives 2, and with no pages the range shrinks to 0..0.
     */
    val uiState: StateFlow<OptionsUiState> =
        combineStates(
            optionGroupsModel.optionGroups,
            loading,
            selectedPageIndex,
            selectedContractRepository.selectedContractFlow
        ) { groups, isLoading, index, contract ->
            val pages = groups.orEmpty().map { OptionsUiState.Page(it, it.bookedOptions, it.availableOptions) }
            OptionsUiState(
                state = when {
                    // Null groups mean nothing has been loaded yet, so this case shows progress
                    // rather than an empty list.
                    isLoading || groups == null -> UiState.Progress<OptionsEvent>(showContent = false)
                    pages.isEmpty() -> UiState.Empty(R.string.options_list_empty)
                    else -> UiState.Content
                },
                pages = pages,
                selectedPageIndex = index.coerceIn(0, (pages.size - 1).coerceAtLeast(0)),
                showAddMultiSim = contract?.addSimCardAllowed == true
            )
        }

    init {
        // Loads on creation, so the screen shows progress at once.
        reloadData()
    }

    /** Fetches the option groups again; if that fails, options can't be managed now. */
    fun reloadData() {
        actionWithProgress(loading) {
            optionGroupsModel.updateOptionGroups()
        }.apply {
            // Any failure of the update surfaces only as this action.
            errorHandler = { nextAction.value = NextAction.OptionManagementNotAvailable }
        }.launchIn(viewModelScope, false)
    }

    fun handleEvent(event: OptionsEvent) {
        when (event) {
            OptionsEvent.OnCloseClicked -> nextAction.value = NextAction.NavigateUp
            OptionsEvent.OnAddMultiSimClicked -> nextAction.value = NextAction.BookSimCard
            // The overview is page 0.
            OptionsEvent.OnShowOverview -> selectedPageIndex.value = 0
            is OptionsEvent.OnSwitchToPage -> selectedPageIndex.value = event.index
            is OptionsEvent.OnBookedItemClicked -> nextAction.value = NextAction.ShowBookedOption(event.bookedOption)
            is OptionsEvent.OnAvailableItemFootnoteClicked -> nextAction.value =
                NextAction.ShowFootnotes(FootnoteList(event.availableOption.name, event.availableOption.optionFootnotes))
            is OptionsEvent.OnAvailableItemClicked -> {
                val option = event.availableOption
                // An option that can't be booked now gets a toast instead of a checkout.
                if (!option.isAvailable) {
                    nextAction.value = NextAction.ShowToast(R.string.option_management_not_available)
                } else {
                    // Searches the booked options of all groups, not only the current page, for
                    // the predecessor. With no groups loaded the list is empty, and the order gets
                    // no predecessor details.
                    val bookedOptions = optionGroupsModel.optionGroups.value.orEmpty().flatMap { it.bookedOptions }
                    // With no selected contract or product, the product name is an empty string.
                    val productName = selectedContractRepository.selectedContractFlow.value?.product?.name.orEmpty()
                    nextAction.value = NextAction.OrderCheckout(option.toCheckoutEntry(bookedOptions, productName))
                }
            }
        }
    }
}
