/*
 * Maps an incoming universal link to a URI the app handles itself. resolve tests the whole link
 * text against five patterns in a fixed order. buildDeepLinkUri turns each of the first four
 * matches into an in-app deep link that keeps the incoming query minus its service parameter. A
 * partner-card match becomes a base URI that carries the link as its target, and any other link
 * throws. Everything sits in the companion, so callers need no instance.
 */
package obfuscated

import android.content.res.Resources
import android.net.Uri
import de.talvovio.meincongstar.core.util.deeplink.DeepLink
import de.talvovio.meincongstar.core.util.deeplink.UnknownUniversalLinkException
import javax.inject.Inject
import javax.inject.Singleton

@InjectableType
@Singleton
class DeepLinkResolver @Inject constructor() {

    companion object {

        /**
         * String.matches needs the whole text to match, hence the leading and trailing .*; \\/
         * matches a literal slash.
         */
        val partnerCardPattern = ".*\\/myportal\\/angebote\\/partnerkarte.*".toRegex()
        val multiSimPattern = ".*\\/myportal\\/meine-vertraege.*[?&]service=multisim.*".toRegex()
        val tariffChangePattern = (".*\\/myportal\\/meine-vertraege.*[?&]service=(direkt-tarifwechsel|tarifwechsel-konfigurator).*").toRegex()
        val optionsPattern = (".*\\/myportal\\/meine-vertraege.*[?&]service=optionsverwaltung.*").toRegex()
        val postboxPattern = ".*/postbox.*".toRegex()

        fun buildDeepLinkUri(deeplink: DeepLink, originalUri: Uri, resources: Resources): Uri {
            // We need to retain the original query for the deeplink requested.
            val originalContentQuery = WebUrl.parse(originalUri.toString())
            // DeepLinkUris.uriFor picks the target URI from resources by the deep link's name, and
            // the builder starts from it.
            val builder = DeepLinkUris.uriFor(resources, deeplink.name).buildUpon()

            // Rebuild the query adding everything, except the "service" parameter.
            originalContentQuery.queryParameterNames()
                .filter { it != "service" }
                .forEach { queryName ->
                    originalContentQuery.queryParameterValues(queryName).forEach { queryValue ->
                        builder.appendQueryParameter(queryName, queryValue)
                    }
                }
            return builder.build()
        }

        /**
         * The order of branches settles overlaps: a meine-vertraege path that also contains
         * /postbox takes an earlier branch. For …/myportal/meine-vertraege?service=multisim&x=1
         * the result is the MULTISIM deep link URI with x=1 appended.
         */
        @Throws(UnknownUniversalLinkException::class)
        fun resolve(universalUri: Uri, resources: Resources) = when {
            universalUri.toString().matches(tariffChangePattern) -> {
                buildDeepLinkUri(
                    deeplink = DeepLink.PRODUCTCHANGE_FORCE_CONTRACT_SELECTION,
                    originalUri = universalUri,
                    resources = resources
                )
            }

            universalUri.toString().matches(optionsPattern) -> {
                buildDeepLinkUri(
                    deeplink = DeepLink.OPTIONS_FORCE_CONTRACT_SELECTION,
                    originalUri = universalUri,
                    resources = resources
                )
            }

            universalUri.toString().matches(multiSimPattern) -> {
                buildDeepLinkUri(
                    deeplink = DeepLink.MULTISIM,
                    originalUri = universalUri,
                    resources = resources
                )
            }

            // This pattern is broad, so it is tested only after the three meine-vertraege
            // patterns.
            universalUri.toString().matches(postboxPattern) -> {
                buildDeepLinkUri(
                    deeplink = DeepLink.POSTBOX,
                    originalUri = universalUri,
                    resources = resources
                )
            }

            universalUri.toString().matches(partnerCardPattern) -> {
                // just open in browser with a web token
                DeepLinkUris.baseUri(resources)
                    .appendQueryParameter("action", "openBrowser")
                    .appendQueryParameter("target", universalUri.toString())
                    .appendQueryParameter("webtoken", "true")
                    .build()
            }

            else -> {
                // Thrown for any link no pattern matches; @Throws declares it for Java callers.
                throw UnknownUniversalLinkException("App opened via unknown CSC Link: $universalUri")
            }
        }
    }
}
