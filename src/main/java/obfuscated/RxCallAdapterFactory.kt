/*
 * Retrofit adapter factory that handles only rx.Observable return types and accepts only
 * Observable<Result<T>>, rejecting other shapes with IllegalStateException. It builds a
 * ResultCallAdapter from T, the converter Retrofit finds for T, a call factory and the
 * application.
 */
package obfuscated

import android.app.Application
import de.talvovio.meincongstar.core.network.retrofit.adapter.rxjava.ResultCallAdapter
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.Result

class RxCallAdapterFactory(
    @JvmField val serviceProvider: okhttp3.Call.Factory?,
    @JvmField val application: Application
) : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        val rawType: Class<*> = getRawType(returnType)
        // Returning null lets Retrofit ask the next registered factory.
        if (rawType != rx.Observable::class.java) {
            return null
        }
        val isParameterized: Boolean = returnType is ParameterizedType
        check(isParameterized) { "Observable return type must be parameterized as Observable<Foo> or Observable<? extends Foo>" }
        // The checks stop both casts from failing when Observable or Result is used raw. Example:
        // Observable<Result<User>> gives resultType Result<User> and resultParamType User.
        val resultType: Type = getParameterUpperBound(0, returnType as ParameterizedType)
        check(resultType is ParameterizedType) { "Result must be parameterized as Result<Foo> or Result<? extends Foo>" }
        val resultParamType: Type = getParameterUpperBound(0, resultType as ParameterizedType)
        val choiceType: Class<*> = getRawType(resultType)
        // The converter is looked up before the Result check, so for Observable<Response<Foo>> a
        // converter for Foo is still requested first.
        val delegate = retrofit.responseBodyConverter<Any?>(resultParamType, annotations)
        if (choiceType != Result::class.java) {
            throw IllegalStateException(
                "Use Observable<Result<ResponseBodyType>> for service method declarations. " +
                        "Observable<Response<ResponseBodyType>> is not supported!"
            )
        }
        // serviceProvider replaces Retrofit's own call factory when it is not null.
        return ResultCallAdapter(resultParamType, delegate, serviceProvider ?: retrofit.callFactory(), application)
    }
}
