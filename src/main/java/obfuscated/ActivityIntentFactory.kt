/*
 * Wraps an intent in an immutable PendingIntent that launches an activity, using request code 0
 * and the stored context.
 */
package obfuscated

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

class ActivityIntentFactory(private val context: Context) {

    fun createPendingIntent(intent: Intent): PendingIntent =
        PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE,
        )
}
