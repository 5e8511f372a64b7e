package de.talvovio.meincongstar.features.deeplink

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import de.talvovio.ja.R
import de.talvovio.libs.navigation.NavPath
import obfuscated.BookSimCardDeeplinkHandler
import obfuscated.DeepLinkParser
import obfuscated.DeepLinkResolver
import obfuscated.DeepLinkRoute
import obfuscated.DeepLinkUris
import obfuscated.ResolvedDeepLink
import obfuscated.StartProductChangeLink
import de.talvovio.meincongstar.core.util.deeplink.DeepLink as AppDeepLink

/**
 * Receives the VIEW intents with the app's links (MainActivity forwards every link here, and the
 * app's own link spans, pushes and dialogs start it by class). A universal link
 * (https://www.talvovio.de/myportal/...) is first turned into the app's own link by
 * [DeepLinkResolver]; the app's link (talvovio://www.talvovio.de/<route path>?<arguments>) is then
 * turned into a [ResolvedDeepLink] and handed back to MainActivity in its "ResolvedDeepLink"
 * extra. A link that can't be resolved opens MainActivity with "DEEP_LINK_NOT_SUPPORTED", so the
 * dashboard tells the user.
 */
class DeepLinkActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data = intent?.data
        // Launched again from the recent apps, the link was already handled.
        if (data != null && (intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
            openMain(this, data)
        }
        finish()
    }

    companion object {
        private const val MAIN_ACTIVITY = "de.talvovio.meincongstar.core.ui.MainActivity"

        /** The links whose path names their own parser (route path and bottom menu). */
        private val parsers: List<DeepLinkParser> = listOf(
            StartProductChangeLink(),
            BookSimCardDeeplinkHandler(),
        )

        private fun openMain(activity: Activity, link: Uri) {
            val intent = Intent().setClassName(activity, MAIN_ACTIVITY)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            val resolved = try {
                resolve(link, activity.resources)
            } catch (e: Exception) {
                // An unknown universal link (UnknownUniversalLinkException) or a malformed one.
                null
            }
            if (resolved != null) {
                intent.putExtra("ResolvedDeepLink", resolved)
            } else {
                intent.putExtra("DEEP_LINK_NOT_SUPPORTED", true)
            }
            activity.startActivity(intent)
        }

        /**
         * Turns [link] (a universal link or the app's own link) into the menu and route path it
         * opens. Throws UnknownUniversalLinkException for a universal link no pattern matches.
         */
        @JvmStatic
        fun resolve(link: Uri, resources: Resources): ResolvedDeepLink? {
            val uri = if (isAppLink(link, resources)) link else DeepLinkResolver.resolve(link, resources)
            val defaultParser = DeepLinkParser(
                resources.getString(R.string.deep_link_scheme),
                resources.getString(R.string.deep_link_host),
            )
            val segments = uri.pathSegments.filter { it.isNotEmpty() }

            if (segments.isEmpty()) {
                return when (uri.getQueryParameter("action")) {
                    // The partner card page: opened in the browser (with a web token) by the
                    // deep link browser screen.
                    "openBrowser" -> uri.getQueryParameter("target")?.let { target ->
                        val args = Bundle().apply { putString("UniversalLink", target) }
                        ResolvedDeepLink(null, NavPath(listOf(DeepLinkRoute(args, "deep_link_browser")), false))
                    }
                    // A push: "type" names the view (the DeepLink entries of the push payload).
                    "openView" -> {
                        val type = uri.getQueryParameter("type") ?: return ResolvedDeepLink(null, NavPath(emptyList(), false))
                        val link = DeepLink.values().find { it.name.equals(type, ignoreCase = true) } ?: return null
                        val (menu, route) = routeFor(link) ?: return null
                        val args = Bundle()
                        defaultParser.copyQueryParams(uri, args)
                        args.remove("action")
                        args.remove("type")
                        ResolvedDeepLink(menu, NavPath(route?.let { listOf(DeepLinkRoute(args, it)) } ?: emptyList(), false))
                    }
                    // The app's bare link opens the dashboard.
                    else -> ResolvedDeepLink(null, NavPath(emptyList(), false))
                }
            }

            // A link with its own parser: the path starts with the bottom menu it belongs to.
            parsers.find { it.scheme == uri.path }?.let { parser ->
                val menu = parser.host
                val routes = if (segments.first() == menu) segments.drop(1) else segments
                return ResolvedDeepLink(menu, toNavPath(routes) { args -> parser.copyQueryParams(uri, args) })
            }

            // The links of the DeepLink enum (DeepLinkResolver builds them from the universal links).
            val appDeepLink = if (segments.size == 1) {
                AppDeepLink.values().find { it.name.equals(segments.first(), ignoreCase = true) }
            } else {
                null
            }
            if (appDeepLink != null) {
                // The bottom menu and route of each link (the contract's and the bills' screens).
                val (menu, route) = when (appDeepLink) {
                    AppDeepLink.PRODUCTCHANGE_FORCE_CONTRACT_SELECTION -> "contract" to "start_product_change"
                    AppDeepLink.OPTIONS_FORCE_CONTRACT_SELECTION -> "contract" to "options"
                    AppDeepLink.POSTBOX -> "bills" to "postbox_list"
                    // The top-up route takes the kind of top-up (or MULTISIM) as its "type" argument.
                    else -> null to "topup"
                }
                val path = toNavPath(listOf(route)) { args ->
                    defaultParser.copyQueryParams(uri, args)
                    if (route == "topup") args.putString("type", appDeepLink.name)
                }
                return ResolvedDeepLink(menu, defaultParser.addContractSelection(uri, appDeepLink, path))
            }

            // Any other app link: its path is the route path, the query the arguments of its last
            // route (DeepLinkUris).
            return ResolvedDeepLink(null, toNavPath(segments) { args -> defaultParser.copyQueryParams(uri, args) })
        }

        /** A relative path of [routes]; only the last route gets the arguments [fill] writes. */
        private fun toNavPath(routes: List<String>, fill: (Bundle) -> Unit): NavPath =
            NavPath(routes.mapIndexed { index, name ->
                val args = Bundle()
                if (index == routes.lastIndex) fill(args)
                DeepLinkRoute(args, name)
            }, false)

        /** The bottom menu (null for the dashboard) and route a push's view opens; null for a view with no screen here. */
        private fun routeFor(link: DeepLink): Pair<String?, String?>? = when (link) {
            DeepLink.OVERVIEW -> null to null
            DeepLink.INVOICES -> "bills" to "bills"
            DeepLink.MYDATA -> "profile" to "profile"
            DeepLink.PRODUCTCHANGE -> "contract" to "start_product_change"
            DeepLink.PROLONG_CONTRACT, DeepLink.DEVICE_PURCHASE -> null
            DeepLink.PREFERENCES -> null to "settings"
            DeepLink.RECOMMEND_TALVOVIO -> null to "start_recommendation"
            DeepLink.ACTIVATE_SIM, DeepLink.ACTIVATE_SIM_WITHOUT_LOGIN -> null to "activate_sim_card"
            else -> null to link.name.lowercase()
        }

        private fun isAppLink(uri: Uri, resources: Resources): Boolean =
            uri.scheme == resources.getString(R.string.deep_link_scheme)

        /** Whether [url] already is one of the app's own links. */
        @JvmStatic
        fun isDeepLink(url: String?, context: Context): Boolean =
            url != null && isAppLink(Uri.parse(url), context.resources)

        /** Whether [url] is a universal link that [DeepLinkResolver] turns into the app's link. */
        @JvmStatic
        fun isConvertibleToDeepLink(url: String?): Boolean = url != null && listOf(
            DeepLinkResolver.tariffChangePattern,
            DeepLinkResolver.optionsPattern,
            DeepLinkResolver.multiSimPattern,
            DeepLinkResolver.postboxPattern,
            DeepLinkResolver.partnerCardPattern,
        ).any { url.matches(it) }

        /** The app's link for the universal link [url] (see [isConvertibleToDeepLink]). */
        @JvmStatic
        fun toDeepLinkUri(url: String, context: Context): Uri =
            DeepLinkResolver.resolve(Uri.parse(url), context.resources)

        /** A builder on the app's bare link (talvovio://www.talvovio.de), for query arguments. */
        @JvmStatic
        fun createDeepLinkUriBuilder(context: Context): Uri.Builder =
            DeepLinkUris.baseUri(context.resources)

        /** The app's link that opens [name] (a route path or a DeepLink name). */
        @JvmStatic
        fun buildUri(context: Context, name: String): Uri =
            DeepLinkUris.uriFor(context.resources, name)
    }
}
