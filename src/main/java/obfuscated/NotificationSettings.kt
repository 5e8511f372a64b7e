package obfuscated

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.provider.Settings

/**
 * The system's notification settings of this app.
 */
object NotificationSettings {

    /**
     * Opens the app's notification settings (before API 26, the app's details page, which holds
     * them).
     */
    @JvmStatic
    fun open(activity: Activity) {
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(android.net.Uri.fromParts("package", activity.packageName, null))
        }
        activity.startActivity(intent)
    }
}
