package obfuscated

import com.google.gson.Gson
import com.google.gson.JsonParseException
import de.talvovio.meincongstar.core.network.StandardErrorResponse
import retrofit2.HttpException

/**
 * Reads the backend's error body ({"errorCode", "errorText", "errorReason"}) out of a failed
 * request. Anything that is not an HTTP error with such a body gives null.
 */
object ErrorResponseParser {

    private val gson = Gson()

    @JvmStatic
    fun parse(throwable: Throwable?): StandardErrorResponse? = getErrorResponseBody(throwable)

    @JvmStatic
    fun getErrorResponseBody(throwable: Throwable?): StandardErrorResponse? {
        val httpException = throwable as? HttpException ?: return null
        val body = try {
            httpException.response()?.errorBody()?.string()
        } catch (e: Exception) {
            null
        } ?: return null
        return try {
            gson.fromJson(body, StandardErrorResponse::class.java)?.takeIf { it.errorCode != null }
        } catch (e: JsonParseException) {
            null
        }
    }
}
