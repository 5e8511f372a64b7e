package de.talvovio.meincongstar.shared.model

import de.talvovio.meincongstar.features.oauth.NoRequiredTokenPresentException
import de.talvovio.meincongstar.shared.network.MarsError
import de.talvovio.meincongstar.shared.network.MarsService
import de.talvovio.meincongstar.shared.network.StandardErrorResponse
import de.talvovio.meincongstar.shared.network.buildCacheControlHeader
import de.talvovio.meincongstar.shared.util.Clock
import java.io.IOException
import okhttp3.ResponseBody
import org.threeten.bp.Instant
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit
import retrofit2.Converter
import retrofit2.Response
import retrofit2.adapter.rxjava.HttpException
import retrofit2.adapter.rxjava.Result
import rx.Completable
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

/**
 * Base class for the model.
 * This class serves as a base class for the model objects. All model classes can be implemented by
 * extending this base class.
 * A base model is responsible for the interaction with the rest service for retrieving the data
 * from the backend and write it to the dao.
 * @param
 * - T: The domain model type. Should always be a concrete class.
 * - D: The TalvovioDao type that is injected as a dependency
 * @param marsService the rest client that will do the requests
 * @param dao the dao that the entities should be saved in
 * @param errorConverter converter that converts error bodies to [StandardErrorResponse]
 * @param clock the clock that can be used to give the current time based upon the currently set time zone
 */

abstract class BaseModel<T, D : TalvovioInMemoryDao<T>>(
    val marsService: MarsService,
    private val dao: D,
    private val errorConverter: Converter<ResponseBody, StandardErrorResponse>,
    private val clock: Clock
) {

    /**
     * Shared by all models and passed by initDao to fetchFromNetwork in place of a URL. It is
     * built with the largest max age and with ignoreMaxAge set.
     */
    companion object {
        private val cacheControlHeader = buildCacheControlHeader(
            maxAge = Int.MAX_VALUE,
            ignoreMaxAge = true
        )
    }

    /**
     * Responsible for generating the metadata for the [ResultWithMetadata] depending on the result
     */
    private fun buildMetadata(result: Result<T>)
            : ResultWithMetadata<T>? {
        // Returns null when the failure is an ignorable error. Otherwise it returns the fresh
        // response, or the last stored response marked stale together with the error.
        val response = result.response()
        val metadata = ResultWithMetadata<T>()

        if (response != null && response.isSuccessful()) {
            metadata.response = response
            metadata.stale = isResponseStale(response)
        } else {
            // fall back to the previously stored response and mark it as stale
            val previous = dao.latest
            metadata.response = previous?.response
            metadata.stale = true
            // A transport failure keeps its own throwable, and an unsuccessful HTTP response
            // becomes a MarsError.
            metadata.error = if (result.isError()) {
                result.error()
            } else {
                toMarsError(result)
            }

            if (filterIgnorableErrors(metadata) == null) {
                return null
            }
        }

        return metadata
    }

    /**
     * Checks if we can ignore an error
     * @param metadata the resulting metadata which should get filtered
     */
    private fun filterIgnorableErrors(metadata: ResultWithMetadata<T>)
            : ResultWithMetadata<T>? {
        // filter error on the form: Gateway Timeout (HTTP response code: 504)
        // or a missing required token
        val error = metadata.error
        // Only a 504 MarsError or a missing token is ignored. Every other error is kept in the
        // metadata.
        if (error is MarsError) {
            if (error.errorCode == 504) {
                return null
            }
        } else if (error is NoRequiredTokenPresentException) {
            return null
        }

        return metadata
    }

    /**
     * Checks whether the response belonging to this model is stale
     */
    private fun isResponseStale(responseT: Response<T>): Boolean {
        // The absolute difference is used, so a receive time in the future also counts. With
        // staleAfterSeconds 300, a response 400 s old is stale and one exactly 300 s old is not.
        val now = ZonedDateTime.now(clock)
        val responseTimestamp = ZonedDateTime.ofInstant(
            Instant.ofEpochMilli(responseT.raw().receivedResponseAtMillis),
            clock.zone
        )
        val seconds = Math.abs(
            ChronoUnit.SECONDS.between(
                /* temporal1Inclusive = */ now,
                /* temporal2Exclusive = */ responseTimestamp
            )
        )
        val staleAfterSeconds = getStaleAfterSeconds().toLong()
        return seconds > staleAfterSeconds
    }

    private fun toMarsError(result: Result<T>): MarsError {
        return MarsError(HttpException(result.response()))
    }

    /**
     * This method is not supposed to be overridden and should always be used as is.
     * @return an Observable that emits the entities saved in the dao on subscribe and then on
     * changes to the dao.
     */
    fun getDataAsObservable(): Observable<ResultWithMetadata<T>?> {
        // Drops the nulls that handleResult publishes for ignored errors.
        return dao.observe()
            .filter { it != null }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * This method is not supposed to be overridden and should always be used as is.
     * Here we fetch the data from the network and handle the result (save it to the dao and
     * emit a value on the getDataAsObservable Observable)
     * @return an Observable that emits the handled result of the network request.
     */
    fun getData(): Observable<ResultWithMetadata<T>?> {
        // handleResult runs on the main thread because map comes after observeOn. Network errors
        // reach the subscriber here, unlike in refreshData.
        val url = getUrl()
        return fetchFromNetwork(url)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { result -> handleResult(result) }
    }

    /**
     * Will store the [result] in the dao and call the (usually) empty onResult hook of subclasses.
     */
    protected open fun handleResult(result: Result<T>)
            : ResultWithMetadata<T>? {
        // May be null. The null is still published to the DAO and returned.
        val metadata = buildMetadata(result)
        dao.publish(metadata)
        onResult(result)

        return metadata
    }

    /**
     * Fills the underlying dao with data fetched using the cache control header
     * @return Completable which does nothing
     */
    fun initDao(): Completable {
        // Errors are logged and swallowed, so this Completable always completes.
        return fetchFromNetwork(cacheControlHeader)
            // store the result to the DAO
            .doOnNext { handleResult(it) }
            .doOnError { e ->
                Timber.e(
                    e, "Init %s dao failed",
                    dao::class.java.name
                )
            }
            // empty Completable to satisfy the method result type
            .toCompletable()
            // don't propagate onError
            .onErrorComplete()
    }

    fun parseError(response: Response<*>): MarsError {
        return try {
            // A missing error body or a null conversion throws a NullPointerException. Only an
            // IOException falls back to the generic HttpException error.
            val errors = errorConverter.convert(response.errorBody()!!)
            MarsError(
                errors!!.errorText,
                errors.errorCode,
                errors.errorReason
            )
        } catch (e: IOException) {
            MarsError(HttpException(response))
        }
    }

    /**
     * Refreshes the data that is returned by [getDataAsObservable]. To be used
     * if you only have a reference to the model but not the exact type T.
     */
    fun refresh() {
        // The subscription is not kept. refreshData never emits an error, so there is nothing to
        // handle.
        refreshData().subscribe()
    }


    fun refreshData(): Completable {
        // Here handleResult and handleError run on the io thread, because they come before
        // observeOn.
        return fetchFromNetwork(getUrl())
            .subscribeOn(Schedulers.io())
            .doOnNext { handleResult(it) }
            .doOnError { handleError(it) }
            // after all that's done, return an empty Completable
            .toCompletable()
            // don't propagate onError
            .onErrorComplete()
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Hook method to be implemented by subclasses. Will be called after each result was handled
     */
    protected open fun onResult(resultWithMetadata: Result<T>) {
        // Empty to be overriden
    }

    /**
     * Generates the url for the current model
     * @return url as string
     */
    protected abstract fun getUrl(): String

    /**
     * Generates the seconds after which the data in the dao is stale
     * @return the corresponding seconds
     */
    protected abstract fun getStaleAfterSeconds(): Int

    /**
     * The argument is either getUrl() or cacheControlHeader.
     */
    protected abstract fun fetchFromNetwork(string: String): Observable<Result<T>>

    /**
     * Called only from refreshData, after which the error is swallowed.
     */
    protected abstract fun handleError(throwable: Throwable)
}
