package obfuscated

import android.app.Application
import de.talvovio.meincongstar.core.network.retrofit.CoalescingCall
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Serves service methods that return a plain Call<T>: the call is handed back as a Call too, but
 * one that joins other calls with the same request key (CoalescingCall). Returns null for other
 * return types.
 */
class PassthroughCallAdapterFactory(
    @JvmField val serviceProvider: okhttp3.Call.Factory?,
    @JvmField val application: Application,
) : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java) {
            return null
        }
        check(returnType is ParameterizedType) { "Call return type must be parameterized as Call<Foo> or Call<? extends Foo>" }
        val responseType = getParameterUpperBound(0, returnType)
        val converter = retrofit.responseBodyConverter<Any?>(responseType, annotations)
        val callFactory = serviceProvider ?: retrofit.callFactory()
        return object : CallAdapter<Any?, Call<Any?>> {
            override fun responseType(): Type = responseType

            override fun adapt(call: Call<Any?>): Call<Any?> =
                CoalescingCall(call, RequestKey.of(call.request()), callFactory, converter, application)
        }
    }
}
