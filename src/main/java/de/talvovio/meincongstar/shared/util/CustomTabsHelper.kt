package de.talvovio.meincongstar.shared.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient

/** Finds the browser that serves Custom Tabs on this device. */
object CustomTabsHelper {

    /**
     * The package of the installed browser that supports Custom Tabs (the user's default browser
     * first), or null when there is none.
     */
    @JvmStatic
    fun findCustomTabsPackage(context: Context): String? {
        val browsers = context.packageManager
            .queryIntentActivities(Intent(Intent.ACTION_VIEW, Uri.parse("http://")), PackageManager.MATCH_ALL)
            .map { it.activityInfo.packageName }
            .distinct()
        return CustomTabsClient.getPackageName(context, browsers)
    }
}
