package obfuscated

import android.content.res.Resources
import android.net.Uri
import de.talvovio.ja.R

/**
 * Builds the app's own deep link URIs (scheme [R.string.deep_link_scheme]), e.g.
 * "CONTRACTS" -> talvovio://www.talvovio.de/contracts; the path is the route the link opens.
 */
object DeepLinkUris {

    @JvmStatic
    fun uriFor(resources: Resources, name: String): Uri =
        Uri.Builder()
            .scheme(resources.getString(R.string.deep_link_scheme))
            .authority(resources.getString(R.string.deep_link_host))
            .appendPath(name.lowercase())
            .build()

    /** A builder on the app's bare link (talvovio://www.talvovio.de), for query arguments. */
    @JvmStatic
    fun baseUri(resources: Resources): Uri.Builder =
        Uri.Builder()
            .scheme(resources.getString(R.string.deep_link_scheme))
            .authority(resources.getString(R.string.deep_link_host))

    /** The same as [uriFor]; the name the Java callers use. */
    @JvmStatic
    fun build(resources: Resources, name: String): Uri = uriFor(resources, name)
}
