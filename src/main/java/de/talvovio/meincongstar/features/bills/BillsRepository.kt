/*
 * Fetches the customer's bills and maps them to Bill models, and downloads a single bill file and
 * then opens or shares it. Both calls take the customer id from authModel.systemDataStore and go
 * through protectedServices.delegate.
 */
package de.talvovio.meincongstar.features.bills

import de.talvovio.meincongstar.core.models.download.DownloadAndShowFileModel
import de.talvovio.meincongstar.core.models.oauth.AuthModel
import de.talvovio.meincongstar.core.network.mars.bills.BillType
import java.time.LocalDate
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import de.talvovio.meincongstar.shared.network.buildCacheControlHeader
import obfuscated.Bill
import obfuscated.DateFormatter
import javax.inject.Inject
import obfuscated.MarsApiDelegate
import obfuscated.RetainedMarker

@RetainedMarker
class BillsRepository @Inject constructor(
    private val protectedServices: MarsApiDelegate,
    private val authModel: AuthModel,
    private val downloadAndShowFileModel: DownloadAndShowFileModel
) {

    suspend fun getBills() = withContext(Dispatchers.IO) {
        // Passes a cache-control header with maxAge 300 to the bills request.
        protectedServices.delegate.getBills(authModel.systemDataStore.getCustomerId(), buildCacheControlHeader(maxAge = 300)).map {
            var name = it.name
            // The check ignores case using the German locale, so "Rechnung.PDF" stays unchanged
            // while "Rechnung" becomes "Rechnung.pdf".
            if (!name.lowercase(Locale.GERMAN).endsWith(".pdf")) {
                name += ".pdf"
            }
            // A null number becomes an empty string. A date that fails to parse throws and fails
            // the whole list. The type is matched against enum names ignoring case, and a null or
            // unknown type maps to UNKNOWN, so those bills are dropped by the filter.
            Bill(
                it.id,
                it.number.orEmpty(),
                name,
                LocalDate.parse(it.date, DateFormatter.formatter),
                it.period,
                it.amount,
                BillType.entries.firstOrNull { type ->
                    type.name.lowercase() == it.type?.lowercase()
                } ?: BillType.UNKNOWN
            )
        }.filter { it.type != BillType.UNKNOWN }
    }

    suspend fun downloadAndShowBillsInformation(id: String, fileName: String) {
        val file = withContext(Dispatchers.IO) {
            // The downloaded bill content is stored under the given fileName, and the resulting
            // file is handed to openOrShareFile.
            downloadAndShowFileModel.downloadFile(protectedServices.delegate.downloadBill(authModel.systemDataStore.getCustomerId(), id), fileName)
        }
        // Only the download runs on Dispatchers.IO; opening or sharing runs in the caller's context.
        downloadAndShowFileModel.openOrShareFile(file)
    }

    companion object
}
