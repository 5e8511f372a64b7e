/*
 * Handles a tapped OneSignal notification by turning its payload into a deep-link URI, tracking
 * winback taps, and opening that URI as a VIEW intent inside this app. The URI comes from the
 * launch URL when one is present; otherwise it is built from the payload's additional data.
 */
package de.talvovio.meincongstar.shared.pushnotification

import android.app.Application
import android.content.Intent
import android.net.Uri
import com.onesignal.OSNotificationOpenResult
import com.onesignal.OSNotificationPayload
import com.onesignal.OneSignal
import de.talvovio.meincongstar.features.deeplink.DeepLink
import de.talvovio.meincongstar.features.deeplink.DeepLinkActivity
import de.talvovio.meincongstar.injection.ApplicationScope
import de.talvovio.meincongstar.shared.tracking.TrackedEvents
import de.talvovio.meincongstar.shared.tracking.ViewAndEventTracking
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@ApplicationScope
@Singleton
class PushNotificationOpenedHandler
@Inject
constructor(
    private val context: Application,
    private val viewAndEventTracking: ViewAndEventTracking
) : OneSignal.NotificationOpenedHandler {

  override fun notificationOpened(result: OSNotificationOpenResult) {
    try {
      // A missing payload or URI ends handling silently, and any exception is logged and
      // swallowed.
      val payload = result.notification.payload ?: return
      val uri =
          payload.launchURL?.let { Uri.parse(it) }
              ?: payload.buildDeepLink()
                  ?: return // keine Deeplink Info vorhanden

      // Winback zu tracken? wenn type = winback
      val deeplinkType = uri.getQueryParameter("type")
      // The match ignores case against the enum name, so type=WinBack also counts.
      if (deeplinkType != null &&
          deeplinkType.equals(DeepLink.WINBACK.name, ignoreCase = true)) {
        viewAndEventTracking.trackEventWithValue(TrackedEvents.tapWinbackPush, null)
      }

      val intent =
          Intent(Intent.ACTION_VIEW).apply {
            // This keeps the intent inside this app. NEW_TASK is required when starting from the
            // Application context, and CLEAR_TASK replaces any existing task.
            setPackage(context.packageName)
            data = uri
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
          }

      context.startActivity(intent)
    } catch (e: Exception) {
      Timber.e(e, "Unable to open push notification!")
    }
  }

  // Only String values are copied, after action=openView. For data {"type":"winback","count":3},
  // the query becomes action=openView&type=winback.
  private fun OSNotificationPayload.buildDeepLink(): Uri? {
    additionalData?.let { data ->
      val builder = DeepLinkActivity.createDeepLinkUriBuilder(context)
      val keys = data.keys()
      builder.appendQueryParameter("action", "openView")
      while (keys.hasNext()) {
        val key = keys.next()
        if (data.get(key) is String) {
          builder.appendQueryParameter(key, data.getString(key))
        }
      }
      return builder.build()
    }
    return null
  }
}
