package de.talvovio.meincongstar.core.network.retrofit.adapter.rxjava

import android.app.Application
import java.lang.reflect.Type
import retrofit2.CallAdapter
import obfuscated.Converter
import obfuscated.FloatPairPacker
import obfuscated.HttpClient
import obfuscated.OkHttpCall
import okhttp3.ResponseBody
import obfuscated.Result
import obfuscated.ResultOperator
import obfuscated.RetrofitCall
import rx.Observable
import rx.internal.util.ScalarSynchronousObservable

/**
 * Adapts a call into an Observable that reports every failure as a single error Result instead of
 * through onError.
 */
class ResultCallAdapter<R>(
    private val responseType: Type,
    private val responseBodyConverter: Converter<ResponseBody, R>,
    private val client: HttpClient,
    private val application: Application,
) : CallAdapter<Result<R>, Observable<Result<R>>> {
    override fun responseType() = responseType

    override fun adapt(call: RetrofitCall<Result<R>>): Observable<Result<R>> {
        return try {
            // The cast throws for any other call type. The catch below turns that into an error
            // Result.
            val okCall = call as OkHttpCall<R>
            val requestKey = FloatPairPacker.requestKeyOf(okCall.request())
            // Errors raised after ResultOperator are also turned into one error Result.
            Observable.create(
                ObservableCall(
                    okCall,
                    requestKey,
                    client,
                    responseBodyConverter,
                    application
                )
            )
                .lift(ResultOperator(0))
                .onErrorResumeNext { throwable ->
                    ScalarSynchronousObservable.create(Result.fromError<R>(throwable))
                }
        } catch (throwable: Exception) {
            ScalarSynchronousObservable.create(Result.fromError<R>(throwable))
        }
    }
}
