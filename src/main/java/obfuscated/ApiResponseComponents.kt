package obfuscated

import retrofit2.Response

/*
 * Lets a Retrofit Response be taken apart as (raw HTTP response, parsed body, error body), the way
 * LoginRepository reads the login answer.
 */
operator fun <T> Response<T>.component1(): okhttp3.Response = raw()

operator fun <T> Response<T>.component2(): T? = body()

operator fun <T> Response<T>.component3(): okhttp3.ResponseBody? = errorBody()
