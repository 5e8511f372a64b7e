/*
 * Retrofit CallAdapter that exposes a call as an Observable of Result, built on ObservableCall.
 * Failures never reach subscribers as onError. Errors thrown while setting up, and errors emitted
 * by the stream, both turn into a single Result.error item.
 */
package de.talvovio.meincongstar.core.network.retrofit.adapter.rxjava

import android.app.Application
import java.lang.reflect.Type
import retrofit2.CallAdapter
import retrofit2.Converter
import okhttp3.Call
import okhttp3.ResponseBody
import obfuscated.RequestKey
import retrofit2.adapter.rxjava.Result
import obfuscated.ResultOperator
import retrofit2.Call as RetrofitCall
import rx.Observable
import rx.internal.util.ScalarSynchronousObservable

class ResultCallAdapter<R>(
    private val responseType: Type,
    private val responseBodyConverter: Converter<ResponseBody, R>,
    private val client: Call.Factory,
    private val application: Application,
) : CallAdapter<Result<R>, Observable<Result<R>>> {
    /**
     * Returns the body type given at construction, not the Result wrapper type.
     */
    override fun responseType() = responseType

    override fun adapt(call: RetrofitCall<Result<R>>): Observable<Result<R>> {
        return try {
            // The call's own type parameter is the body type R. A failure below becomes an error
            // Result.
            @Suppress("UNCHECKED_CAST")
            val okCall = call as RetrofitCall<R>
            // The key is derived from the call's request before anything runs; if this throws, the
            // catch below returns an error Result.
            val requestKey = RequestKey.of(okCall.request())
            // The lifted ResultOperator and the onErrorResumeNext fallback wrap ObservableCall, so
            // a stream error becomes one error item, not a terminal error.
            Observable.create(
                ObservableCall(
                    okCall,
                    requestKey,
                    client,
                    responseBodyConverter,
                    application
                )
            )
                .lift(ResultOperator<R>(0))
                .onErrorResumeNext { throwable ->
                    ScalarSynchronousObservable.create(Result.error<R>(throwable))
                }
        } catch (throwable: Exception) {
            // Setup failures give a one-item Observable, so callers handle every outcome as a
            // Result.
            ScalarSynchronousObservable.create(Result.error<R>(throwable))
        }
    }
}
