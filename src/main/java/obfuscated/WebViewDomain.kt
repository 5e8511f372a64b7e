package obfuscated

import android.content.res.Resources
import android.net.Uri
import de.talvovio.ja.R

/**
 * Whether a link points at the app's own web domain (the deep-link host), whose pages the app
 * opens itself instead of the browser.
 */
fun Resources.isInWebViewDomain(url: String?): Boolean {
    val host = url?.let { Uri.parse(it).host } ?: return false
    val domain = getString(R.string.deep_link_host)
    return host.equals(domain, ignoreCase = true) || host.endsWith(".$domain", ignoreCase = true)
}
