/*
 * Deep-link handler for the contract product-change path. It copies the planid query parameter
 * into the bundle as productId, which is null when the parameter is absent. Every optionids[]
 * value is flattened into an optionIds string list.
 */
package obfuscated

import android.net.Uri
import android.os.Bundle

@RetainedMarker
class StartProductChangeLink : DeepLinkParser("/contract/start_product_change", "contract") {

    override fun copyQueryParams(deeplinkUri: Uri, bundle: Bundle) {
        val queryParameters = WebUrl.parse(deeplinkUri.toString())
        bundle.putString(
            "productId",
            deeplinkUri.getQueryParameter("planid")
        )

        val optionIds = queryParameters.queryParameterValues("optionids[]")
        val list = mutableListOf<String>()
        // Null values are dropped and comma-separated ones are split, so
        // optionids[]=a,b&optionids[]=c yields [a, b, c].
        optionIds.filterNotNull().forEach { optionId ->
            if (optionId.contains(",")) {
                optionId.split(",").forEach {
                    list.add(it)
                }
            } else {
                list.add(optionId)
            }
        }
        bundle.putStringArrayList("optionIds", ArrayList(list))
    }
}
