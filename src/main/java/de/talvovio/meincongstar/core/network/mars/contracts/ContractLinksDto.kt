/*
 * Holds the optional links a contract response can carry, one per contract action; any link absent
 * from the data stays null.
 */
package de.talvovio.meincongstar.core.network.mars.contracts

import androidx.annotation.Keep

@Keep
data class ContractLinksDto(
    val contractTermination: LinkDto? = null,
    val contractProlongation: LinkDto? = null,
    val devicePurchase: LinkDto? = null,
    val replaceSimCard: LinkDto? = null,
    val thirdPartyLock: LinkDto? = null,
    val mgm: LinkDto? = null,
    val orderStatus: LinkDto? = null,
    val partnerCard: LinkDto? = null,
    val kekSettings: LinkDto? = null,
    val pwResetWebviewContent: LinkDto? = null
) {

    /**
     * A single link: a URL that may be null, plus whether it requires a webtoken, false by
     * default.
     */
    @Keep
    data class LinkDto(
        val url: String? = null,
        val requiresWebtoken: Boolean = false
    )
}
