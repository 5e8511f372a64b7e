package de.talvovio.meincongstar.core.network.mars.productchange

import androidx.annotation.Keep
import de.talvovio.meincongstar.core.network.mars.FootnoteDto
import java.time.LocalDate

/**
 * An offered tariff in detail: its price, selling points, legal information, the date the change
 * can take effect, the additional SIM cards and bookable options, and the flex counterpart
 * ([partnerProduct]) or why there is none.
 */
@Keep
data class ProductChangeDetailDto(
    val id: String,
    val deeplink: String = "",
    val highlighted: Boolean = false,
    val name: String = "",
    val subtitle: String? = null,
    val recurringPrice: PriceDto = PriceDto(),
    val flex: Boolean = false,
    val homespot: Boolean = false,
    val presentation: String? = null,
    val type: String = "",
    val usps: List<ProductUspDto> = emptyList(),
    val footnotes: List<FootnoteDto> = emptyList(),
    val legalInfoBullets: List<LegalInfoBulletDto>? = null,
    val informationSheetUrl: String? = null,
    val earliestPossibleChangeDate: LocalDate = LocalDate.now(),
    val minContractDurationHint: String = "",
    val dataVolume: String? = null,
    val multiSim: MultiSim? = null,
    val optionGroups: List<OptionGroup>? = null,
    val partnerProduct: ProductChangeDetailDto? = null,
    val partnerProductIdMissingReason: String? = null,
    val cancelTerminationHint: String? = null,
) {
    /** A group of options bookable with the tariff, with how many of them may be chosen. */
    @Keep
    data class OptionGroup(
        val id: String,
        val name: String = "",
        val type: String? = null,
        val minSelectCount: Int = 0,
        val maxSelectCount: Int = 0,
        val bookableOptions: List<BookableOption> = emptyList(),
    ) {
        @Keep
        data class BookableOption(
            val productId: String,
            val name: String = "",
            val subtitle: String? = null,
            val description: String = "",
            val status: String = "",
            val legalInfoBullets: List<LegalInfoBulletDto> = emptyList(),
            val footnotes: List<FootnoteDto>? = null,
            val recurringPrice: PriceDto = PriceDto(),
            val preSelected: Boolean? = null,
            val logoImage: LogoImage? = null,
        )

        @Keep
        data class LogoImage(
            val url: String = "",
            val mimeType: String = "",
        )
    }
}
