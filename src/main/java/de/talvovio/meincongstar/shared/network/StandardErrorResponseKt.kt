/*
 * Turns a Retrofit Result into its failure: the converted API error body as a MarsError first,
 * else the transport error, else null.
 */
package de.talvovio.meincongstar.shared.network

import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.adapter.rxjava.Result

fun <T> Result<T>.failureThrowable(
    errorConverter: Converter<ResponseBody, StandardErrorResponse>
): Throwable? =
    this.response()?.errorBody()
        ?.let { errorBody -> errorConverter.convert(errorBody)?.toMarsError() }
        ?: if (isError) {
            error()
        } else null
