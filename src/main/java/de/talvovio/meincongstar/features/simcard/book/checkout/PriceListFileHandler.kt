/*
 * Passes the downloaded price-list file to the download model, which opens or shares it.
 */
package de.talvovio.meincongstar.features.simcard.book.checkout

import java.io.File

class PriceListFileHandler(
    private val model: BookSimCardCheckoutViewModel
) : (File) -> Unit {
    override fun invoke(file: File) {
        model.downloadAndShowFileModel.openOrShareFile(file)
    }
}
