package obfuscated

import java.io.IOException
import okhttp3.Request
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response

/**
 * A Retrofit call for a request that was already built (CoalescingCall routes a service call's
 * request here, so it can be run, cancelled and repeated on its own): sends it through the
 * client and converts the body like Retrofit does: 2xx bodies with the converter, 204/205 as a
 * null body, others as an error response with the buffered error body.
 */
class RoutedCall<T>(
    private val callFactory: okhttp3.Call.Factory,
    private val responseBodyConverter: Converter<ResponseBody, T>,
    private val request: Request,
) : Call<T> {

    private val rawCall: okhttp3.Call = callFactory.newCall(request)

    override fun execute(): Response<T> = parseResponse(rawCall.execute())

    override fun enqueue(callback: Callback<T>) {
        rawCall.enqueue(object : okhttp3.Callback {
            override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
                val parsed = try {
                    parseResponse(response)
                } catch (e: Throwable) {
                    callback.onFailure(this@RoutedCall, e)
                    return
                }
                callback.onResponse(this@RoutedCall, parsed)
            }

            override fun onFailure(call: okhttp3.Call, e: IOException) {
                callback.onFailure(this@RoutedCall, e)
            }
        })
    }

    private fun parseResponse(rawResponse: okhttp3.Response): Response<T> {
        val body = rawResponse.body!!
        // The body is read here, so the response handed on carries none.
        val withoutBody = rawResponse.newBuilder().body(null).build()
        val code = withoutBody.code
        if (code < 200 || code >= 300) {
            body.use {
                val buffered = it.bytes().toResponseBody(it.contentType())
                return Response.error(buffered, withoutBody)
            }
        }
        if (code == 204 || code == 205) {
            body.close()
            return Response.success(null, withoutBody)
        }
        return body.use { Response.success(responseBodyConverter.convert(it), withoutBody) }
    }

    override fun isExecuted(): Boolean = rawCall.isExecuted()

    override fun cancel() = rawCall.cancel()

    override fun isCanceled(): Boolean = rawCall.isCanceled()

    override fun clone(): Call<T> = RoutedCall(callFactory, responseBodyConverter, request)

    override fun request(): Request = request

    override fun timeout(): Timeout = rawCall.timeout()
}
