/*
 * Builds two key names once, on first access, from one Base64 encoding of the session seed.
 */
package obfuscated

import android.util.Base64

object FirebaseSessionKeys {
    @JvmField
    val sessionDataKey: String

    @JvmField
    val sessionSettingsKey: String

    init {
        // NO_WRAP keeps line breaks out of the keys, URL_SAFE uses minus and underscore instead of
        // plus and slash, and padding stays.
        val encodedSeed = Base64.encodeToString(
                SessionSeed.seed().toByteArray(), Base64.NO_WRAP or Base64.URL_SAFE
        )
        sessionDataKey = "firebase_session_${encodedSeed}_data"
        sessionSettingsKey = "firebase_session_${encodedSeed}_settings"
    }
}
