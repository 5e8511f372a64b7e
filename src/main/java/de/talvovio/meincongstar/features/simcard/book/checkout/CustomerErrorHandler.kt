/*
 * Handles a failed customer load by logging it and posting the model's generic error text.
 */
package de.talvovio.meincongstar.features.simcard.book.checkout

import obfuscated.AppLogger

class CustomerErrorHandler(
    private val model: BookSimCardCheckoutViewModel
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        AppLogger.error(error, "Error observing customer observable")
        model.errors.value = model.errorMessage
    }
}
