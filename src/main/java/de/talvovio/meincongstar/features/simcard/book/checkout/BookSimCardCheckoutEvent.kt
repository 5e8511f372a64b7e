/*
 * Lists the actions the checkout screen sends to the view model's handleEvent, which turns each
 * into a booking call or a navigation event.
 */
package de.talvovio.meincongstar.features.simcard.book.checkout

sealed class BookSimCardCheckoutEvent {
    object BookingSuccess : BookSimCardCheckoutEvent()
    object Retry : BookSimCardCheckoutEvent()
    object OpenPriceList : BookSimCardCheckoutEvent()
    object Close : BookSimCardCheckoutEvent()
    object NavigateBack : BookSimCardCheckoutEvent()
    object ShowFootNotes : BookSimCardCheckoutEvent()
}
