package de.talvovio.meincongstar.core.network.mars.productchange

import androidx.annotation.Keep
import de.talvovio.meincongstar.core.network.mars.FootnoteDto

/** The additional SIM cards an offered tariff can share its volume with, and their price. */
@Keep
data class MultiSim(
    val name: String = "",
    val additionalSimCards: List<AdditionalSimCard> = emptyList(),
    val recurringPrice: PriceDto = PriceDto(),
    val footnotes: List<FootnoteDto>? = null,
    val preselectionHint: String? = null,
    val info: String? = null,
    val legalInfoBullets: List<LegalInfoBulletDto>? = null,
    val warning: String? = null,
) {
    /** One additional SIM card; also sent as JSON with the pre-contractual information request. */
    @Keep
    data class AdditionalSimCard(
        val label: String? = null,
        val iccid: String? = null,
        val simType: String? = null,
    )
}
