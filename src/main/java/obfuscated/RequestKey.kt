package obfuscated

import okhttp3.Request

/**
 * Identifies requests that may share one running call (see RunningCallManager): the same method,
 * URL and Cache-Control header. body is null only for GET requests to the backend; every other
 * request gets a random one, so it never joins another call.
 */
data class RequestKey(
    val method: String,
    val url: String,
    val cacheControl: String?,
    val body: String?,
) {
    companion object {
        @JvmStatic
        fun of(request: Request): RequestKey {
            val isGetRequest = "GET".equals(request.method, ignoreCase = true)
            val isMockCall = request.url.host.equals("localhost", ignoreCase = true)
            val body = if (isGetRequest && !isMockCall) null else java.util.UUID.randomUUID().toString()
            return RequestKey(request.method, request.url.toString(), request.header("Cache-Control"), body)
        }
    }
}
