/*
 * Wraps the two data-pass network calls for the active customer and contract, turning each call
 * result into a value or an error. Both methods read the customer id and contract from the store
 * and run through the shared execute helper. Any unsuccessful HTTP response is thrown as a
 * converted error, or as UnknownError if no error can be derived.
 */
package de.talvovio.meincongstar.features.bookdatapasses

import android.content.Context
import de.talvovio.meincongstar.features.bookdatapasses.mars.BookDataPassRequest
import de.talvovio.meincongstar.shared.SystemDataStore
import de.talvovio.meincongstar.shared.database.DataPass
import de.talvovio.meincongstar.shared.network.MarsService
import de.talvovio.meincongstar.shared.network.StandardErrorResponse
import de.talvovio.meincongstar.shared.network.failureThrowable
import javax.inject.Inject
import okhttp3.ResponseBody
import retrofit2.Converter
import rx.Observable

class BookDataPassModel @Inject constructor(
    private val marsService: MarsService,
    private val errorConverter: Converter<ResponseBody, StandardErrorResponse>,
    private val systemDataStore: SystemDataStore
) {

    /**
     * Emits true only on a successful response; every failure arrives through onError instead.
     */
    fun bookDataPass(context: Context, dataPass: DataPass): Observable<Boolean> =
        execute(
            marsService.bookDataPass(
                systemDataStore.getCustomerId()!!,
                systemDataStore.getActiveContract()!!,
                BookDataPassRequest(dataPass.id)
            ),
            context
        ) {
            val response = it.response()!!
            if (!response.isSuccessful) {
                throw it.failureThrowable(errorConverter) ?: UnknownError()
            }
            true
        }

    fun getBookableDataPasses(context: Context): Observable<List<DataPass>> {
        // The !! reads run before any subscription, so a missing customer id or contract throws
        // right here rather than through onError.
        return execute(
            marsService.getBookableDataPasses(
                systemDataStore.getCustomerId()!!,
                systemDataStore.getActiveContract()!!,
                null
            ),
            context
        ) {
            val response = it.response()!!
            if (!response.isSuccessful) {
                throw it.failureThrowable(errorConverter) ?: UnknownError()
            }
            // A successful response with no body yields an empty list, which the caller treats as
            // nothing bookable.
            response.body() ?: emptyList()
        }
    }
}
