package obfuscated

import de.talvovio.meincongstar.core.ui.components.UiState

/**
 * The MultiSIM booking overview: progress/error state, the delivery address (three lines), price
 * and footnotes of the bookable card, whether the address confirmation dialog is open and whether
 * the booking button is enabled.
 */
data class BookSimCardOverviewUiState(
    val dialogState: UiState,
    val customerAddress: String,
    val priceInformation: BookableSimCardPriceInformation,
    val footNotes: List<Footnote>,
    val showConfirmationDialog: Boolean,
    val enableConfirmButton: Boolean,
)
