package de.talvovio.meincongstar.core.network

import android.app.Application
import de.talvovio.meincongstar.core.models.oauth.AuthModel
import de.talvovio.meincongstar.core.network.retrofit.adapter.rxjava.ResultCallAdapter
import java.lang.annotation.Annotation
import java.lang.reflect.Type
import obfuscated.PassthroughCallAdapterFactory
import obfuscated.Result2
import obfuscated.RxCallAdapterFactory
import obfuscated.ServiceProvider
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import rx.Observable

class TalvovioCallAdapterFactory(
    private val authModel: AuthModel,
    serviceProvider: ServiceProvider?,
    application: Application
) : CallAdapter.Factory() {

    private val rxAdapterFactory = RxCallAdapterFactory(serviceProvider, application)
    private val passthroughAdapterFactory = PassthroughCallAdapterFactory(serviceProvider, application)

    /**
     * Returning null lets Retrofit ask the next registered factory for return types other than
     * Call and Observable.
     */
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        var adapter: CallAdapter<*, *>? = null

        if (Call::class.java == getRawType(returnType)) {
            adapter = passthroughAdapterFactory[returnType, annotations, retrofit]
        }
        else if (getRawType(returnType) == Observable::class.java) {
            // The rx factory must return a ResultCallAdapter for Observable types, or this cast
            // throws ClassCastException.
            adapter = ObservableResultCallAdapter(rxAdapterFactory[returnType, annotations, retrofit] as ResultCallAdapter<*>, authModel)
        }

        return adapter
    }

    private class ObservableResultCallAdapter<R> internal constructor(
            private val resultAdapter: ResultCallAdapter<R>,
            authModel: AuthModel
    ) : CallAdapter<Result2<R>, Observable<Result2<R>>> {

        /**
         * Delegates so the response body is converted to the same type the inner adapter expects.
         */
        override fun responseType(): Type {
            return resultAdapter.responseType()
        }

        override fun adapt(call: Call<Result2<R>>): Observable<Result2<R>> {
            // Call failures arrive as an emitted Result2 instead of onError, so subscribers must
            // check each result for an error.
            return resultAdapter.adapt(call).onErrorReturn { Result2.fromError(it) }
        }
    }
}
