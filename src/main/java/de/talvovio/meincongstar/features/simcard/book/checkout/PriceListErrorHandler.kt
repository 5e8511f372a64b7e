/*
 * Handles a failed price-list download by logging it and posting the generic error text.
 */
package de.talvovio.meincongstar.features.simcard.book.checkout

import obfuscated.AppLogger

class PriceListErrorHandler(
    private val model: BookSimCardCheckoutViewModel
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        AppLogger.error(error, "Error downloading multi sim pricelist")
        model.errors.value = model.errorMessage
    }
}
