/*
 * Describes a recommendation as nested immutable data classes in which every field has a default,
 * so an instance built with missing values gets empty strings, empty lists, zero amounts or null
 * optionals. Recurring costs and friend zone default to their own empty instances rather than
 * null, so readers need no null checks for them.
 */
package de.talvovio.meincongstar.core.network.mars.recommend

import androidx.annotation.Keep
import de.talvovio.meincongstar.core.network.mars.FootnoteDto

@Keep
data class RecommendationDto(
    val title: String = "",
    val description: String = "",
    val bullets: List<BulletDto> = emptyList(),
    val footnotes: List<FootnoteDto> = emptyList(),
    val shareMessage: String? = null,
    val code: String? = null,
    val links: LinksDto? = null,
    val recurringCosts: RecurringCostsDto = RecurringCostsDto(),
    val friendZone: FriendZoneDto = FriendZoneDto(),
) {

    @Keep
    data class BulletDto(
        val description: String = "",
    )

    @Keep
    data class FriendZoneDto(
        val title: String = "",
        val description: String = "",
        val teaserTitle: String = "",
        val discountLevels: List<DiscountLevelDto> = emptyList()
    ) {

        @Keep
        data class DiscountLevelDto(
            val title: String = "",
            val description: String = "",
            val durationLabel: String = "",
            val amount: Double = .0,
            val status: String = ""
        )
    }

    /**
     * url may be null while requiresWebtoken defaults to false, so a link can exist without a
     * target.
     */
    @Keep
    data class LinkDto(
        val url: String? = null,
        val requiresWebtoken: Boolean = false
    )

    @Keep
    data class LinksDto(
        val faq: LinkDto? = null
    )

    @Keep
    data class RecurringCostsDto(
        val recurringPrice: RecurringPriceDto = RecurringPriceDto(),
        val bullets: List<BulletDto> = emptyList()
    ) {
        /**
         * A missing price reads as 0.0, not as absent.
         */
        @Keep
        data class RecurringPriceDto(
            val durationLabel: String = "",
            val originalPrice: Double = .0,
            val chargedPrice: Double = .0
        )
    }
}
