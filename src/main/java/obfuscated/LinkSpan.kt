/*
 * Handles taps on a link in text. If a listener is set, the listener gets the tap. Otherwise the
 * URL is opened with an ACTION_VIEW intent, either inside this app or in another app. The span
 * keeps references to a listener and a text view. Its inner lifecycle observer blanks the text,
 * drops both references and unregisters itself when the owner is destroyed.
 */
package obfuscated

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.Browser
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * URL span that delegates clicks to [clickListener] when one is set and otherwise opens the link,
 * routing deep links to the in-app deep link activity.
 */
class LinkSpan(
    text: String?,
) : URLSpan(text) {
    var clickListener: DebouncedClickListener? = null
    /**
     * Only the lifecycle cleaner reads this field, so it must be set for the text to be blanked on
     * destroy.
     */
    var textView: TextView? = null

    override fun onClick(widget: View) {
        clickListener?.let {
            it.onClick(widget)
        } ?: run {
            val url = getURL()
            val uri = Uri.parse(url)
            val context = widget.context
            val intent = Intent(Intent.ACTION_VIEW)
            val inWebViewDomain = context.resources.isInWebViewDomain(url)

            if (inWebViewDomain) {
                // URLs in that domain get an explicit component in this app, so they never reach
                // an outside browser.
                intent.setClassName(context, "de.talvovio.meincongstar.features.deeplink.DeepLinkActivity")
            } else {
                // Outside links carry the app's package name as the browser application id, which
                // lets a browser reuse one window for links from this app.
                intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.packageName)
            }
            intent.data = uri

            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Logger.logException(e, "Activity was not found for intent")
            }
        }
    }

    /**
     * The cleaner has no effect until a caller adds it to a lifecycle with addObserver.
     */
    inner class LinkLifecycleCleaner : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            textView?.text = ""
            textView = null
            clickListener = null
            // Removing itself stops the observer from holding this span after the owner is gone.
            owner.lifecycle.removeObserver(this)
        }
    }
}
