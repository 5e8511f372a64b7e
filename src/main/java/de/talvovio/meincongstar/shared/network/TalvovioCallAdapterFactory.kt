/*
 * Wraps the RxJava adapter factory so each adapted call still emits Observable<Result<T>>, with
 * reauthentication handled in between. Each adapter rethrows a ReauthenticationRequiredException
 * carried inside a Result, lets a Reauthenticator decide whether to resubscribe, and finally turns
 * any error into a Result instead of onError.
 */
package de.talvovio.meincongstar.shared.network

import de.talvovio.meincongstar.features.oauth.AuthModel
import de.talvovio.meincongstar.features.oauth.ReauthenticationRequiredException
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.Result
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import rx.Observable
import java.lang.reflect.Type

class TalvovioCallAdapterFactory(
    private val authModel: AuthModel, client: OkHttpClient
) : retrofit2.CallAdapter.Factory() {

    /** The library's factory, which adapts calls to Observable<Result<T>>; this one wraps its adapters. */
    private val delegateFactory = RxJavaCallAdapterFactory.create()

    override fun get(
        returnType: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): retrofit2.CallAdapter<*, *>? {
        val callAdapter = delegateFactory.get(returnType, annotations, retrofit)
        return CallAdapter(
            (callAdapter as retrofit2.CallAdapter<Result<Any?>, Observable<Result<Any?>>>),
            authModel
        )
    }

    class CallAdapter<R>(
        private val delegate: retrofit2.CallAdapter<Result<R>, Observable<Result<R>>>,
        private val authModel: AuthModel
    ) : retrofit2.CallAdapter<Result<R>, Observable<Result<R>>> {

        override fun responseType(): Type {
            return delegate.responseType()
        }

        override fun adapt(call: Call<Result<R>>): Observable<Result<R>> {
            val adapt = delegate.adapt(call)
            // One Reauthenticator per adapted call, shared by all of that call's retries.
            val reauth = Reauthenticator(authModel)

            // The throw in map turns an error held in the Result into a stream error, since
            // retryWhen only sees onError. Each such error goes to handleErrorAndRetry, whose
            // emission resubscribes and whose error ends the stream. onErrorReturn then delivers
            // that final error as Result.error.
            return adapt.map { value ->
                if (value?.error() is ReauthenticationRequiredException) {
                    throw (value.error() as ReauthenticationRequiredException)
                }
                value
            }
                .retryWhen { attempts ->
                    attempts.flatMap { error ->
                        reauth.handleErrorAndRetry(call, error)
                    }
                }
                .onErrorReturn { throwable ->
                    Result.error(
                        throwable
                    )
                }
        }
    }
}
