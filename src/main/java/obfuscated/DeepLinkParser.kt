/*
 * Turns a deep link Uri into navigation input in two ways: one method copies its query parameters
 * into a Bundle, and the other may prepend a contracts route to a NavPath.
 */
package obfuscated

import android.net.Uri
import android.os.Bundle

import de.talvovio.libs.navigation.NavPath
import de.talvovio.meincongstar.core.util.deeplink.DeepLink

open class DeepLinkParser(
    val scheme: String,
    val host: String,
) {
    open fun copyQueryParams(
        uri: Uri,
        target: Bundle,
    ) {
        val url = WebUrl.parse(uri.toString())
        for (key in url.queryParameterNames()) {
            val vals = url.queryParameterValues(key)
            // A single value is stored as a String and several values as a String list; a name
            // with no values adds nothing.
            if (vals.size == 1) {
                target.putString(key, vals.first())
            } else if (vals.isNotEmpty()) {
                target.putStringArrayList(
                    key,
                    ArrayList(vals),
                )
            }
        }
    }

    open fun addContractSelection(
        uri: Uri,
        deepLink: DeepLink,
        result: NavPath,
    ): NavPath {
        val contractId = uri.getQueryParameter("contractId")
        // The route is prepended when the link needs a contract or carries a contractId. For
        // example, segments [billing] become [contracts, billing] and absolute is kept. The
        // contractId argument may be null here.
        return if (deepLink.requiresContractSelection() ||
            !contractId.isNullOrEmpty()
        ) {
            val contractsArgs =
                Bundle().apply {
                    putString("DEEP_LINK_SUGGESTED_CONTRACT_ID", contractId)
                    putBoolean("AUTO_SELECT_SINGLE_ACTIVE_CONTRACT", true)
                    putBoolean("CLOSE_APP_ON_BACK_NAVIGATION", true)
                }
            val contractsSegment = DeepLinkRoute(contractsArgs, "contracts")
            NavPath(listOf(contractsSegment) + result.segments, result.absolute)
        } else {
            result
        }
    }
}
