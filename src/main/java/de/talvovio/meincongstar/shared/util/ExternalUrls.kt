package de.talvovio.meincongstar.shared.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.features.deeplink.DeepLinkActivity
import de.talvovio.meincongstar.injection.ApplicationScope
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Open
@ApplicationScope
@Singleton
class ExternalUrls @Inject constructor(private val toaster: TalvovioToast) {

    /**
     * A non-null package from CustomTabsHelper means an installed browser can serve a Custom Tab.
     * Otherwise a plain VIEW intent is used.
     */
    private fun isCustomTabsAvailable(mContext: Context): Boolean {
        return CustomTabsHelper.findCustomTabsPackage(mContext) != null
    }

    private fun buildCustomTabsIntent(mContext: Context, uri: Uri): Intent {

        val builder = CustomTabsIntent.Builder()
        builder.setToolbarColor(ContextCompat.getColor(mContext, R.color.primary))
        builder.setShowTitle(true)
        builder.setStartAnimations(mContext, R.anim.slide_in_right, R.anim.slide_out_left)
        builder.setExitAnimations(mContext, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
        val intent = builder.build().intent

        // The intent taken from the built CustomTabsIntent has no data of its own, so without this
        // the tab has nothing to load.
        intent.data = uri

        return intent
    }

    private fun isDeepLinkPath(uri: Uri): Boolean {
        // Exact match on the path only, and the host is ignored. A trailing slash such as
        // "/deeplink-example-app/" does not match.
        return "/deeplink-example-app" == uri.path
    }

    /**
     * uri.host is null for relative or unparseable input, so such URLs never count as short links.
     */
    private fun isShortLinkHost(uri: Uri): Boolean {
        return uri.host == "shortcut.example" || uri.host == "redirect.example"
    }

    /**
     * Launches an URL.
     *
     * @param this The Context that should be used to create the intent / Custom Tab.
     * @param url               The URL that should be opened
     * @param optFallbackString Optional error message to show, if no browser is installed.
     * @param forResult         Needs to be set to `true` if you want to call
     * startActivityForResult on the context. The intent that is needed to call
     * this method will be returned from the method.
     * @return The configured Intent.
     */
    private fun Context.launchIntent(url: String, optFallbackString: String?, forResult: Boolean): Intent {
        // The intent is returned even when starting it fails, so callers must not take the return
        // value as proof that anything opened.
        val intent = createUrlIntent(this, url, optFallbackString)

        try {
            if (forResult) {
                // Only an Activity can receive a result, and REQUEST_URL_OPENED is the code it
                // will see in onActivityResult. Other contexts start the intent plainly and get no
                // result.
                if (this is Activity) {
                    startActivityForResult(intent, REQUEST_URL_OPENED)
                } else {
                    Timber.w("To open a custom tab for result you need to pass in an Activity!")
                    startActivity(intent)
                }
            } else {
                startActivity(intent)
            }

        } catch (e: ActivityNotFoundException) {
            // A missing handler is reported by toast instead of crashing, and the intent is still
            // returned.
            toaster.showToast(this, getString(R.string.browser_not_installed), Toast.LENGTH_LONG)
        }
        return intent
    }

    /**
     * Creates an intent to open an url.
     *
     * @param context The context to use for the new intent
     * @param url     The url to use for the new intent
     * @return A new intent with a custom tab or an intent, using the default browser
     * of the user.
     */
    fun createUrlIntent(context: Context, url: String, optFallbackString: String?): Intent {
        val uri = Uri.parse(url)

        val intent: Intent
        // Short-link hosts and the deep-link path go to DeepLinkActivity inside the app by
        // explicit component, so no browser or chooser is involved.
        if (isShortLinkHost(uri) || isDeepLinkPath(uri)) {
            intent = Intent(Intent.ACTION_VIEW, uri, context, DeepLinkActivity::class.java)
        } else {
            // A Custom Tab is preferred. The implicit VIEW intent is resolved by the system when
            // started and may throw ActivityNotFoundException then.
            intent = if (isCustomTabsAvailable(context)) {
                buildCustomTabsIntent(context, Uri.parse(url))
            } else {
                Intent(Intent.ACTION_VIEW, Uri.parse(url))
            }
        }

        return intent
    }

    /**
     * Launches an URL inside a custom tab.
     *
     * @param context Activity that is responsible for the interaction.
     * @param url      URL that should be opened
     * @param optFallbackString Optional error message to show, if no browser is installed.
     * @return Returns the intent that is needed to call startActivityForResult on
     * the calling activity.
     */
    fun openCustomTabForResult(context: Context, url: String, optFallbackString: String?): Intent {
        // Before KitKat, the tab is only opened for result if a custom tabs browser is available.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT || isCustomTabsAvailable(context)) {
            // From KitKat on, the result path is taken even when no Custom Tabs browser exists.
            context.launchIntent(url, optFallbackString, true)
        } else {
            // The intent returned here was started without a result, so no onActivityResult
            // follows.
            openCustomTab(context, url, optFallbackString)
        }
    }

    /**
     * Launches an URL inside a custom tab.
     *
     * @param context Context that is responsible for the interaction.
     * @param url      URL that should be opened
     * @param optFallbackString Optional error message to show, if no browser is installed.
     */
    fun openCustomTab(context: Context, url: String, optFallbackString: String?): Intent {
        return context.launchIntent(url, optFallbackString, false)
    }

    /**
     * Launches an URL with a pre installed browser from the user or shows the user a message that
     * no browser exists.
     *
     * @param context  Context that should be used to create the intent.
     * @param url      URL that should be loaded by the browsers
     */
    fun openUrl(context: Context, url: String) {
        openUrlWithFallback(context, url, null)
    }

    /**
     * Opens the URL as [openUrl] does; [trackingData] names the self-care web page it leads to
     * (the current screens pass it, null when there is none).
     */
    fun openUrl(context: Context, url: String, trackingData: obfuscated.CSCTrackingData?) {
        openUrl(context, url)
    }

    /**
     * Opens the URL in a Custom Tab (as [openCustomTab]); with [forResult] the activity gets
     * REQUEST_URL_OPENED in onActivityResult once the tab closes. [trackingData] names the
     * self-care web page it leads to (the current screens pass it, null when there is none).
     */
    fun open(activity: Activity, url: String, forResult: Boolean, trackingData: obfuscated.CSCTrackingData?): Intent =
        activity.launchIntent(url, trackingData?.description, forResult)

    /** Opens the URL in a Custom Tab, as [open] without a result. */
    fun open(activity: Activity, url: String, trackingData: obfuscated.CSCTrackingData?): Intent =
        open(activity, url, false, trackingData)

    /** Opens the URL in a Custom Tab titled [title] (as [openCustomTab]). */
    fun open(context: Context, url: String, title: String?): Intent =
        openCustomTab(context, url, title)

    /**
     * Launches an URL with a pre installed browser from the user or shows the user a message that
     * no browser exists.
     *
     * @param context            Context that should be used to create the intent.
     * @param url                URL that should be loaded by the browsers
     * @param optFallbackMessage Optional error message to show, if no browser is installed.
     */
    fun openUrlWithFallback(context: Context, url: String, optFallbackMessage: String?) {
        try {
            // This is always a plain VIEW intent, with no Custom Tab and no deep-link routing,
            // unlike createUrlIntent.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            // A null message falls back to the generic "no browser" text.
            toaster.showToast(context, optFallbackMessage ?: context.getString(R.string.browser_not_installed), Toast.LENGTH_LONG)
        }
    }

    companion object {
        /**
         * This is the request code that onActivityResult receives for tabs opened for result.
         */
        private const val REQUEST_URL_OPENED = 5
    }
}
