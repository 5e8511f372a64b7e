/*
 * Reports a failed booking: a MarsError's own message is shown when it has one, otherwise the
 * model's generic text, and the error is logged in both cases.
 */
package de.talvovio.meincongstar.features.simcard.book.checkout

import de.talvovio.meincongstar.core.network.MarsError
import obfuscated.AppLogger

class BookSimCardErrorHandler(
    private val model: BookSimCardCheckoutViewModel
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        val errorMessage = if (error is MarsError && error.message != null) {
            error.message!!
        } else {
            model.errorMessage
        }
        AppLogger.error(error, "Error booking sim card")
        model.errors.value = errorMessage
    }
}
