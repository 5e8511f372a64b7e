/*
 * Gives CrashlyticsController the FirebaseCrashlytics component of the default FirebaseApp.
 */
package de.talvovio.meincongstar

import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics

object FirebaseCrashlyticsProvider : () -> FirebaseCrashlytics {
    override fun invoke(): FirebaseCrashlytics {
        // If the component is missing, this throws instead of returning null.
        return FirebaseApp.getInstance().get(FirebaseCrashlytics::class.java)
            ?: throw NullPointerException("FirebaseCrashlytics component is not present.")
    }
}
