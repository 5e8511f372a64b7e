/*
 * Opens the POSTIDENT app for a pending legitimation, or its store page when the app is not
 * installed, and records which path was taken as a tracking event. A null legitimation only
 * produces a log line.
 */
package de.talvovio.meincongstar.features.activatesim

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.features.contracts.mars.LegitimationStatus
import de.talvovio.meincongstar.shared.tracking.TrackedEvents
import de.talvovio.meincongstar.shared.tracking.ViewAndEventTracking
import de.talvovio.meincongstar.shared.util.TalvovioToast

import timber.log.Timber

fun launchPostidentApp(context: Context, viewAndEventTracking: ViewAndEventTracking,
        talvovioToast: TalvovioToast, legitimation: LegitimationStatus.PendingLegitimation?) {

    if (legitimation == null) {
        Timber.i("Postident App can not be started without data. Legitimation data is null!")
        return
    }

    val appPackageName = context.getString(R.string.postident_app_package_name)
    // A null launch intent means the package is not installed. The installed app receives the
    // identification URL as intent data.
    var intent: Intent? = context.packageManager.getLaunchIntentForPackage(appPackageName)
    if (intent != null) {
        intent.data = Uri.parse(legitimation.identificationUrl)
        viewAndEventTracking.trackEventWithValue(
                TrackedEvents.tapStartPostidentApp,
                "forward_to_app")
    } else {
        // The store fallback fills the market URL template with the package name and the
        // identification code.
        intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(context.getString(R.string.postident_market_url, appPackageName,
                legitimation.identificationCode))
        viewAndEventTracking.trackEventWithValue(
                TrackedEvents.tapStartPostidentApp,
                "forward_to_store")
    }

    // NEW_TASK allows starting the activity from a context that is not an activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        talvovioToast.show(
                context,
                context.getString(R.string.install_postident_app_google_play_not_installed),
                Toast.LENGTH_LONG)
        Timber.e(e, "Failed to open POSTIDENT App. Google Play is not installed!")
    }

}
