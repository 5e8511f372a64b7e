/*
 * Declares a closed set of events for a booking overview; because the class is sealed, a when over
 * it can cover every case without an else branch.
 */
package de.talvovio.meincongstar.features.simcard.book.overview

import obfuscated.BookableSimCardPriceInformation
import obfuscated.Footnote
import obfuscated.ScreenResult

sealed class BookOverviewEvent {
    object Idle : BookOverviewEvent()
    object Loading : BookOverviewEvent()
    object Dismissed : BookOverviewEvent()
    /**
     * The only case that carries price information, footnotes and a screen result together.
     */
    data class OnConfirmationCodeSuccess(
        val priceInfo: BookableSimCardPriceInformation,
        val footNotes: List<Footnote>,
        val confirmationCodeResult: ScreenResult
    ) : BookOverviewEvent()
    object Closed : BookOverviewEvent()
    data class ShowMultiSimDetails(val html: String) : BookOverviewEvent()
    data object SimCardRequestConfirmationCode : BookOverviewEvent()
}
