package de.talvovio.meincongstar.core.util

import android.content.Intent
import android.net.Uri
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import javax.inject.Inject
import javax.inject.Singleton
import obfuscated.Logger
import obfuscated.RetainedMarker

/**
 * The purpose of this class is to resolve dynamic links from incoming intents using the Firebase SDK
 */
@RetainedMarker
@Singleton
class DynamicLinkResolver @Inject constructor() {

    companion object {
        /**
         * Checks whether the given [intent] contains a dynamic link to be resolved.
         * Afterwards, the [linkHandler] gets called with the dynamic link.
         */
        fun resolveDynamicLink(intent: Intent?, linkHandler: (dynamicLink: Uri) -> Unit) {
            val result = Firebase.dynamicLinks
                .getDynamicLink(intent)

            // The listener runs on the main thread, so linkHandler may touch the UI directly.
            result.addOnSuccessListener(TaskExecutors.MAIN_THREAD) { pendingDynamicLinkData ->
                var deepLink: Uri? = null
                // Success can still deliver null data when the intent holds no dynamic link. In
                // that case only the log line runs and linkHandler is not called.
                if (pendingDynamicLinkData != null) {
                    deepLink = pendingDynamicLinkData.link
                }
                Logger.i("deep link resolved: " + deepLink)

                deepLink?.let(linkHandler)
            }
            result.addOnFailureListener { }
        }
    }
}
