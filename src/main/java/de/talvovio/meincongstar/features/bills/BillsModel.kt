/*
 * Fetches the customer's bills and bill PDFs through MarsService, using the customer id from
 * AuthModel. Each call gets a Retrofit Result and sorts it three ways: a transport error is passed
 * on as is, a non-successful HTTP response becomes an HttpException, and a success goes on to
 * processing. The list is trimmed to monthly invoices and itemized statements. A PDF is served
 * from a FileCacheManager file named after the bill when that file exists; otherwise it is
 * downloaded, written to that file, and emitted once.
 */
package de.talvovio.meincongstar.features.bills

import de.talvovio.meincongstar.features.bills.mars.Bill
import de.talvovio.meincongstar.core.network.mars.bills.BillType
import de.talvovio.meincongstar.features.oauth.AuthModel
import de.talvovio.meincongstar.shared.CacheFile
import de.talvovio.meincongstar.shared.network.MarsService
import de.talvovio.meincongstar.shared.util.DateTimeUtils
import de.talvovio.meincongstar.shared.util.FileCacheManager
import java.io.File
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.adapter.rxjava.HttpException
import retrofit2.adapter.rxjava.Result
import rx.Observable
import rx.Subscriber
import rx.functions.Action1
import timber.log.Timber

/**
 * A model which provides important methods to handle bills.
 *
 * @see Bill
 * @see BillsViewModel
 */
@Singleton
class BillsModel @Inject constructor(
    private val marsService: MarsService,
    private val authModel: AuthModel,
    private val fileCacheManager: FileCacheManager
) {

    companion object

    /**
     * Returns an Observable with a list of all "Bills", containing the invoices and the itemized
     * statements.
     * @return The bills when successful, otherwise an error such as an HttpException.
     */
    fun getBills(): Observable<List<Bill>> {
        return marsService.getBills(authModel.customerId)
            .flatMap { billsResult ->
                when {
                    // A Result without error carries a response, which the !! below relies on.
                    billsResult.isError -> Observable.error(billsResult.error())
                    billsResult.response()!!.isSuccessful -> filterBills(billsResult.response()!!)
                    else -> Observable.error(HttpException(billsResult.response()))
                }
            }
    }

    private fun filterBills(response: Response<List<Bill>>): Observable<List<Bill>> {
        // A successful response with no body yields an empty list rather than an error.
        return response.body()?.let {
            Observable.just(
                it.filter { bill ->
                    bill.type == BillType.MONTHLY_INVOICE || bill.type == BillType.ITEMIZED_STATEMENT
                }
            )
        } ?: Observable.just(emptyList())
    }

    /**
     * Returns the cached PDF document of the bill, otherwise tries to download it.
     */
    fun getDocument(bill: Bill): Observable<File> {
        return try {
            // An IOException from building the cache file is turned into an error Observable
            // instead of being thrown to the caller.
            val fileForPdfStorage = fileCacheManager.getCacheFile(buildPdfFileName(bill))

            // An existing file is reused without a network call and without checking its content.
            if (fileForPdfStorage.exists()) {
                Observable.just(fileForPdfStorage)
            } else {
                // The download starts only on subscription and runs again for each subscriber.
                Observable.create<File> { subscriber ->
                    marsService.getBillPdf(authModel.customerId, bill.id)
                        .subscribe(Action1<Result<ResponseBody>> { response ->
                            writeBillPdf(
                                response,
                                subscriber,
                                fileForPdfStorage
                            )
                        }, Action1<Throwable> { throwable -> subscriber.onError(throwable) })
                }
            }
        } catch (e: IOException) {
            Observable.error(e)
        }
    }

    private fun buildPdfFileName(bill: Bill): String {
        // Every type other than MONTHLY_INVOICE gets the "EVN_" prefix.
        val typeString = when (bill.type) {
            BillType.MONTHLY_INVOICE -> "Rechnung_"
            else -> "EVN_"
        }
        // Spaces in the formatted period become underscores, so a period formatted as "A B" with
        // number N gives "Rechnung_A_B_N.pdf".
        return "$typeString${DateTimeUtils.formatPeriodAsMonthYear(bill.period).replace(' ', '_')}_${bill.number}.pdf"
    }

    private fun writeBillPdf(
        response: Result<ResponseBody>,
        subscriber: Subscriber<in File>,
        fileForPdfStorage: CacheFile
    ) {
        // The same three-way check as getBills, ending the stream on any failure.
        if (response.isError) {
            subscriber.onError(response.error())
            return
        }
        if (!response.response()!!.isSuccessful) {
            subscriber.onError(HttpException(response.response()))
            return
        }
        val bytes = response.response()!!.body()?.bytes()
        try {
            // A successful save emits the file once and completes, and a false result is reported
            // as an IOException naming the path.
            if (fileForPdfStorage.saveBytes(bytes)) {
                subscriber.onNext(fileForPdfStorage)
                subscriber.onCompleted()
            } else {
                subscriber.onError(IOException("unable to create file:${fileForPdfStorage.absolutePath}"))
            }
        } catch (e: IOException) {
            // The exception is logged and then forwarded to the subscriber.
            Timber.e(e, "unable to persist file")
            subscriber.onError(e)
        }
    }
}
