package obfuscated

import android.content.res.Resources
import android.net.Uri
import de.talvovio.ja.R

/**
 * Whether [uri] is one of the app's own links (its deep link scheme), which the app opens itself
 * instead of loading it as a web page.
 */
fun isInternalUri(uri: Uri, resources: Resources): Boolean =
    uri.scheme == resources.getString(R.string.deep_link_scheme)
