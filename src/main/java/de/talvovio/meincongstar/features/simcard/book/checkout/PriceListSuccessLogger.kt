/*
 * Logs that the price list was downloaded and opened; it holds no state and ignores its Unit
 * argument.
 */
package de.talvovio.meincongstar.features.simcard.book.checkout

import obfuscated.AppLogger

object PriceListSuccessLogger : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        AppLogger.info("Downloading and opening multi sim price list successful")
    }
}
