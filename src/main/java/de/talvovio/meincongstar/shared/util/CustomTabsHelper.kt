package de.talvovio.meincongstar.shared.util

import android.content.Context
import androidx.browser.customtabs.CustomTabsClient

/** Finds the browser that serves Custom Tabs on this device. */
object CustomTabsHelper {

    /**
     * The package of the installed browser that supports Custom Tabs (the user's default browser
     * first), or null when there is none.
     */
    @JvmStatic
    fun findCustomTabsPackage(context: Context): String? = CustomTabsClient.getPackageName(context, null)
}
