package obfuscated

import de.talvovio.meincongstar.FirebaseCrashlyticsProvider
import javax.inject.Inject

/**
 * The crash reporter as the tracking code reaches it; each call goes to the Firebase Crashlytics
 * instance of the default Firebase app.
 */
class FirebaseCrashlyticsWrapper @Inject constructor() {

    fun setUserId(userId: String) {
        FirebaseCrashlyticsProvider().setUserId(userId)
    }
}
