/*
 * Handles a successful booking: it sends a transaction tracking event with the order value, starts
 * a background contract reload, then tells the screen the booking succeeded.
 */
package de.talvovio.meincongstar.features.simcard.book.checkout

import de.talvovio.meincongstar.core.network.mars.simcard.BookSimCardResponseDto
import de.talvovio.meincongstar.core.tracking.TrackingEventType
import kotlinx.coroutines.launch
import obfuscated.AppLogger
import kotlinx.coroutines.GlobalScope

class BookSimCardSuccessHandler(
    private val model: BookSimCardCheckoutViewModel
) : (BookSimCardResponseDto) -> Unit {
    override fun invoke(response: BookSimCardResponseDto) {
        val eventType = TrackingEventType.Transaction
        val formattedPrice = model.priceInfo.value?.formattedPrice
        // Rebuilds the monthly price from its two display parts, so "7" and "50" give 7.5;
        // unparsable text or no price info counts as 0.0.
        val price = formattedPrice?.let {
            try {
                "${it.recurringPrice}.${it.recurringPriceFraction}".toDouble()
            } catch (error: NumberFormatException) {
                0.0
            }
        } ?: 0.0
        // Adds the one-time price, so 7.5 plus a oneTimePriceValue of 20.0 tracks 27.5.
        val orderValue = price + (formattedPrice?.oneTimePriceValue ?: 0.0)
        model.tracking.trackEventWithParams(
            eventId = "multisim_booking_success",
            eventType = eventType,
            params = mapOf(
                "product_name" to listOf("multisim"),
                "product_id" to listOf("multisim"),
                "product_status" to "conf",
                "order_value" to orderValue,
                "order_id" to model.orderId,
                "product_category" to listOf("sim"),
                "product_cluster" to listOf("mobilfunk")
            ),
            description = "multisim_buchung_erfolgreich"
        )
        // Runs outside the model's scope, so the reload can continue after the screen closes; a
        // failure is only logged.
        GlobalScope.launch {
            try {
                model.selectedContractRepository.getContract(0)
            } catch (error: Exception) {
                AppLogger.warn(error, "Reloading the contract failed, ignoring")
            }
        }

        // Emitted right away, without waiting for the contract reload.
        model.navigationEvents.value = BookSimCardCheckoutViewModel.UiEvent.BookingSuccess
    }
}
