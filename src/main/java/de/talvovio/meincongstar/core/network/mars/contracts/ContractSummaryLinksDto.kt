package de.talvovio.meincongstar.core.network.mars.contracts

import androidx.annotation.Keep

/**
 * The `links` block of a contract summary entry.
 *
 * Each link is a URL together with a flag telling whether it requires a webtoken.
 * All links are optional.
 */
@Keep
data class ContractSummaryLinksDto(
    val mgm: ContractSummaryLinkDto? = null,
    val orderStatus: ContractSummaryLinkDto? = null,
    val orderStatusWebviewContent: ContractSummaryLinkDto? = null,
    val pwResetWebviewContent: ContractSummaryLinkDto? = null,
    val unlockSimCard: ContractSummaryLinkDto? = null,
) {
    /**
     * A missing flag defaults to false, so the link counts as not needing a webtoken; url may
     * still be null even when the link itself is present.
     */
    @Keep
    data class ContractSummaryLinkDto(
        val url: String? = null,
        val requiresWebtoken: Boolean = false,
    )
}
