/*
 * Tags each outgoing request with OS, OS version and app version headers, then checks the response
 * for a forced-update signal. Either an X-Mars-Protocol range that excludes 12, or a 400 flagged
 * by X-MARS-Client-Update-Required, packs the update headers into a ForcedUpdateInfo and sends it
 * as a local broadcast. The response always goes back to the caller unchanged.
 */
package de.talvovio.meincongstar.shared.network

import android.content.Intent
import android.os.Build
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import de.talvovio.meincongstar.AppInitializer
import de.talvovio.meincongstar.features.forceupdate.ForcedUpdateInfo
import de.talvovio.meincongstar.injection.ApplicationScope
import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber
import java.io.IOException
import java.util.regex.Pattern
import javax.inject.Inject
import javax.inject.Singleton

@ApplicationScope
@Singleton
open class ForcedUpdateInterceptor @Inject constructor(): Interceptor {

    private val protocolPattern = Pattern.compile("(\\d+) (\\d+)")

    /**
     * Elvis binds tighter than &&, so this is true only for a 400 whose header reads true,
     * ignoring case; a missing header counts as false.
     */
    private fun isClientUpdateRequired(response: Response) =
        response.header("X-MARS-Client-Update-Required")?.toBoolean() ?: false &&
                response.code == 400

    private fun needsForcedUpdate(response: Response) =
        hasIncompatibleProtocol(response) || isClientUpdateRequired(response)

    private fun hasIncompatibleProtocol(response: Response) =
        response.header("X-Mars-Protocol")?.let { protocolHeaderValue ->
            protocolPattern.matcher(protocolHeaderValue)
                .takeIf {
                    it.matches()
                }
                ?.run {
                    try {
                        val minVersion = group(1)?.toInt() ?: Int.MAX_VALUE
                        val maxVersion = group(2)?.toInt() ?: Int.MIN_VALUE
                        // Compatible when min ≤ 12 ≤ max: "10 14" passes, while "13 15" or "8 11"
                        // trigger an update. Digit runs too long for an Int make toInt throw,
                        // which is treated as compatible.
                        minVersion > 12 || maxVersion < 12
                    } catch (e: Exception) {
                        Timber.w("Response didn't contain a valid X-Mars-Protocol header.")
                        false
                    }
                }
        } ?: run {
            Timber.w("Response didn't contain a X-Mars-Protocol header.")
            false
        }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().let { originalRequest ->
            originalRequest.newBuilder().apply {
                header("X-App-OS", "Android")
                header("X-App-OS-Version", Build.VERSION.RELEASE)
                header("X-App-Version", "3.4.2")
            }.build()
        }

        return chain.proceed(request).let(::handleForcedUpdate)
    }

    /**
     * Update headers that are missing become null fields in the info.
     */
    fun showForcedUpdate(response: Response) {
        ForcedUpdateInfo(
            response.header("X-MARS-Client-Update-Title"),
            response.header("X-MARS-Client-Update-Description"),
            response.header("X-MARS-Client-Update-URL"),
            response.header("X-MARS-Client-Update-Label")
        ).let { info ->
            Intent("de.meincongstar.ACTION.FORCE_UPDATE").apply {
                putExtra("FORCE_UPDATE_EXTRA_INFO", info)
            }
        }.let { intent ->
            LocalBroadcastManager
                .getInstance(AppInitializer.appContext)
                .sendBroadcast(intent)
        }
    }

    fun handleForcedUpdate(response: Response) = response.apply {
        if (needsForcedUpdate(this)) showForcedUpdate(this)
    }
}
