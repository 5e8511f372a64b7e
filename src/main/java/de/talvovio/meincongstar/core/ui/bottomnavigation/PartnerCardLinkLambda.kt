/*
 * Maps a contract to the URL of its partner card link, or null when the contract, its links or
 * that card link is missing.
 */
package de.talvovio.meincongstar.core.ui.bottomnavigation

import kotlin.jvm.internal.Lambda
import obfuscated.Contract

internal class PartnerCardLinkLambda : Lambda<String?>(1), (Contract?) -> String? {

    override fun invoke(contract: Contract?): String? {
        return contract?.links?.partnerCard?.url
    }

    companion object {
        @JvmField
        val INSTANCE = PartnerCardLinkLambda()
    }
}
