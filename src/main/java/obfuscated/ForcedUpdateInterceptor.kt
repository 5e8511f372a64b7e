/*
 * OkHttp interceptor that adds platform, OS release and app version headers to every request, then
 * inspects each response for signs that the app must be updated. An update is triggered when the
 * protocol header gives a version range that excludes the app's protocol version, or when the
 * update-required header is true on a 400 response. In that case it posts a ForcedUpdateInfo,
 * built from the response's title, description, URL and label headers, to the shared holder. A
 * certificate verification failure also posts an info, with every field null, before the exception
 * is rethrown.
 */
package obfuscated

import android.os.Build
import java.util.regex.Pattern
import javax.net.ssl.SSLPeerUnverifiedException
import de.talvovio.meincongstar.features.forceupdate.ForcedUpdateInfo
import okhttp3.Interceptor
import okhttp3.Response
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
@RetainedMarker
class ForcedUpdateInterceptor @Inject constructor(
    private val forcedUpdateModel: ProductStateHolder,
    private val config: AppConfig
) : Interceptor {

    /**
     * Regex pattern for creating matcher from X-Mars-Protocol header.
     */
    private val versionPattern = Pattern.compile("(\\d+) (\\d+)")

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder().run {
            header("X-App-OS", "Android")
            header("X-App-OS-Version", Build.VERSION.RELEASE)
            header("X-App-Version", config.appVersion)
            build()
        }

        try {
            val response = chain.proceed(request)
            checkForcedUpdate(response)
            return response
        } catch (e: SSLPeerUnverifiedException) {
            // Posting before rethrowing lets observers react even though this call fails.
            forcedUpdateModel.forcedUpdates.postValue(ForcedUpdateInfo(null, null, null, null))

            Logger.e(e, "Forced update triggered by untrusted server certificate")
            throw e
        }
    }

    /**
     * Check X-Mars-Protocol and X-Mars-Client-Update-Required header to trigger a forced update.
     */
    fun checkForcedUpdate(response: Response) {
        val protocolHeader = response.header("X-Mars-Protocol")
        val headerUpdateMatches = protocolHeader?.let {
            // The header must be exactly two integers separated by one space. Example: "3 5" with
            // protocol version 6 gives false. Any other shape, or digits too large for Int, which
            // are caught and logged, gives null, and null never triggers an update.
            val matcher = versionPattern.matcher(protocolHeader)
            if (!matcher.matches()) {
                null
            } else {
                try {
                    val minMarsVersion = matcher.group(1)?.toInt() ?: Integer.MAX_VALUE
                    val maxMarsVersion = matcher.group(2)?.toInt() ?: Integer.MIN_VALUE
                    val apiVersion = AppEnvironment.get().marsProtocolVersion
                    minMarsVersion <= apiVersion && apiVersion <= maxMarsVersion
                } catch (e: Exception) {
                    Logger.log("Response didn't contain a valid X-Mars-Protocol header.")
                    null
                }
            }
        }

        val headerExists = response.header("X-MARS-Client-Update-Required")?.toBoolean() ?: false
        // True only for HTTP status 400.
        val bookFoundOrErrorCode401 = response.code == 400

        if (headerUpdateMatches == false || (headerExists && bookFoundOrErrorCode401)) {
            val propertyName = response.header("X-MARS-Client-Update-Title")
            val propertyDescription = response.header("X-MARS-Client-Update-Description")
            val propertyInfoUrl = response.header("X-MARS-Client-Update-URL")
            val propertyButtonLabel = response.header("X-MARS-Client-Update-Label")

            forcedUpdateModel.forcedUpdates.postValue(
                ForcedUpdateInfo(propertyName, propertyDescription, propertyInfoUrl, propertyButtonLabel)
            )
        }
    }
}
