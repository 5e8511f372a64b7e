package de.talvovio.meincongstar.core.network.mars.options

import androidx.annotation.Keep
import de.talvovio.meincongstar.core.network.mars.FootnoteDto
import obfuscated.PromotionInfo
import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so it builds with no arguments; id and name default to empty, not
 * null; SerializedName tags id and promotionalOffer with optionId and isPromotionalOffer.
 */
@Keep
data class OptionDto(
    @SerializedName("optionId")
    val id: String = "",
    val name: String = "",
    val infoText: String? = null,
    val checkoutText: String? = null,
    val disabled: Boolean = false,
    val contingentAmount: String? = null,
    val contingentUnit: String? = null,
    val groupType: String? = null,
    val turbo: Boolean = false,
    val footnotes: List<FootnoteDto>? = null,
    @SerializedName("isPromotionalOffer")
    val promotionalOffer: Boolean = false,
    val promotions: List<PromotionInfo>? = null
)
