package obfuscated

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class CacheHeaderInterceptor @Inject constructor(
    val clock: Clock
) : HeaderInterceptor {

    // Responses of matching paths get fresh date headers and, lacking a max-age, an unlimited one.
    val cacheablePaths =
        listOf(
            "/contracts/\\d+", "/customers/\\d+", "/dataconsumption", "/message-board/messages", "/contracts",
            "/winback", "/bills"
        )

    override fun intercept(chain: Chain): Response {
        val request = chain.request
        val originalResponse = chain.proceed(request)
        val path = request.url.encodedPath
        // matches needs the whole path to match, so the leading .* turns each pattern into a
        // suffix test: /api/contracts/42 matches, but /contracts/42/details does not.
        return if (cacheablePaths.any { path.matches(".*${it}".toRegex()) }) {
            try {
                originalResponse.newBuilder().run {
                    val timeString = ZonedDateTime.now(clock).format(DateTimeFormatter.RFC_1123_DATE_TIME)
                    header("Date", timeString)
                    header("Last-Modified", timeString)
                    headers.removeAll("Pragma")
                    headers.removeAll("Expires")
                    val cacheControl = originalResponse.header("Cache-Control")
                    // Only a missing or empty max-age directive triggers the new Cache-Control; an
                    // existing max-age is left as it is.
                    if (HeaderDirectives.find("max-age", cacheControl).isNullOrEmpty()) {
                        val maxAge = CacheControl.Builder()
                        // Converting seconds to seconds keeps Int.MAX_VALUE (2147483647), which
                        // passes the range check below and becomes the max-age.
                        val seconds = TimeUnit.SECONDS.toSeconds(Int.MAX_VALUE.toLong())
                        maxAge.maxAgeSeconds = if (seconds <= Int.MAX_VALUE) seconds.toInt() else Int.MAX_VALUE
                        header("Cache-Control", maxAge.build().toString())
                    }
                    build()
                }
            } catch (e: Exception) {
                Logger.e(e, "Unable to set CacheControl header as required!")
                originalResponse
            }
        } else {
            originalResponse
        }
    }
}
