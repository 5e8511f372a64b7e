package obfuscated

import android.os.Build
import kotlin.random.Random

/**
 * The User-Agent values the app sends: its own one for REST calls, and a browser one for web
 * views.
 */
object UserAgentProvider {

    private val browserAgents = listOf(
        "Mozilla/5.0 (Linux; Android %s; %s) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36",
        "Mozilla/5.0 (Linux; Android %s; %s) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/119.0.0.0 Mobile Safari/537.36",
        "Mozilla/5.0 (Linux; Android %s; %s) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/118.0.0.0 Mobile Safari/537.36",
    )

    /**
     * App id and version, then the Android release and device model, e.g.
     * "de.talvovio.ja/1.0.0 (Android 14; Pixel 8)".
     */
    @JvmStatic
    fun userAgent(): String {
        val config = AppConfig.getInstance()
        return "${config.applicationId}/${config.appVersion} (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"
    }

    /**
     * A mobile browser User-Agent for this device, one of a few current browser versions.
     */
    @JvmStatic
    fun getRandomUserAgent(): String =
        browserAgents[Random.nextInt(browserAgents.size)].format(Build.VERSION.RELEASE, Build.MODEL)
}
