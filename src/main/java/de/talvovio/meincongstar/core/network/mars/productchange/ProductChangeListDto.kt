package de.talvovio.meincongstar.core.network.mars.productchange

import androidx.annotation.Keep
import de.talvovio.meincongstar.core.network.mars.FootnoteDto

/**
 * A tariff the selected contract can change to, as the product change list sends it; a flex
 * tariff names its counterpart in [partnerProductId].
 */
@Keep
data class ProductChangeListDto(
    val id: String,
    val deeplink: String = "",
    val highlighted: Boolean = false,
    val name: String = "",
    val subtitle: String? = null,
    val recurringPrice: PriceDto? = null,
    val flex: Boolean = false,
    val homespot: Boolean = false,
    val presentation: String? = null,
    val type: String = "",
    val usps: List<ProductUspDto> = emptyList(),
    val footnotes: List<FootnoteDto> = emptyList(),
    val partnerProductId: String? = null,
    val addMobileUrl: String? = null,
)
