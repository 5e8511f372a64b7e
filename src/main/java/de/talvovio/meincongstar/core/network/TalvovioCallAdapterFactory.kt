/*
 * Retrofit call-adapter factory that picks an adapter by the raw return type of a service method.
 * Call goes to the passthrough factory. Observable goes to the Rx factory, whose adapter is
 * wrapped so that failures are emitted as Result values. Any other type yields null, so Retrofit
 * moves on to its next registered factory.
 */
package de.talvovio.meincongstar.core.network

import android.app.Application
import de.talvovio.meincongstar.core.models.oauth.AuthModel
import de.talvovio.meincongstar.core.network.retrofit.adapter.rxjava.ResultCallAdapter
import java.lang.reflect.Type
import obfuscated.PassthroughCallAdapterFactory
import obfuscated.RxCallAdapterFactory
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.Result
import rx.Observable

class TalvovioCallAdapterFactory(
    private val authModel: AuthModel,
    serviceProvider: okhttp3.Call.Factory?,
    application: Application
) : CallAdapter.Factory() {

    private val rxAdapterFactory = RxCallAdapterFactory(serviceProvider, application)
    private val passthroughAdapterFactory = PassthroughCallAdapterFactory(serviceProvider, application)

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        var adapter: CallAdapter<*, *>? = null

        if (Call::class.java == getRawType(returnType)) {
            adapter = passthroughAdapterFactory.get(returnType, annotations, retrofit)
        }
        else if (getRawType(returnType) == Observable::class.java) {
            // The Rx factory must return a ResultCallAdapter here; anything else, including null,
            // makes this cast throw.
            adapter = ObservableResultCallAdapter(rxAdapterFactory.get(returnType, annotations, retrofit) as ResultCallAdapter<*>, authModel)
        }

        return adapter
    }

    private class ObservableResultCallAdapter<R> internal constructor(
            private val resultAdapter: ResultCallAdapter<R>,
            authModel: AuthModel
    ) : CallAdapter<Result<R>, Observable<Result<R>>> {

        /**
         * Delegating keeps the body type that Retrofit converts the same as the wrapped adapter's.
         */
        override fun responseType(): Type {
            return resultAdapter.responseType()
        }

        override fun adapt(call: Call<Result<R>>): Observable<Result<R>> {
            // Call failures arrive as an emitted Result instead of onError, so subscribers must
            // check each result for an error.
            return resultAdapter.adapt(call).onErrorReturn { Result.error(it) }
        }
    }
}
