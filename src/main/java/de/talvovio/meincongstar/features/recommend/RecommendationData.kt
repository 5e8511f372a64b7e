/*
 * Holds the content of a recommendation screen as immutable data classes: texts, bullets,
 * footnotes, an optional share message and code, an FAQ link, recurring costs and a friend zone
 * with discount levels. Nested classes group related parts, and copy() produces changed versions.
 * DiscountLevel is the only Parcelable class here.
 */
package de.talvovio.meincongstar.features.recommend

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import obfuscated.ContractLink
import obfuscated.FormattedPrice
import obfuscated.Footnote
import obfuscated.RecurringPriceInfo

/**
 * Every parameter has a default, so RecommendationData() builds an instance with empty texts and
 * lists and null share message, code and links.
 */
data class RecommendationData(
    val title: String = "",
    val description: String = "",
    val bullets: List<Bullet> = emptyList(),
    val footnotes: List<Footnote> = emptyList(),
    val shareMessage: String? = null,
    val code: String? = null,
    val links: RecommendationLinks? = null,
    val recurringCosts: RecurringCosts = RecurringCosts(),
    val friendZone: FriendZone = FriendZone(),
) {

    data class Bullet(
        val description: String = "",
    )

    data class RecommendationLinks(
        val faq: ContractLink? = null,
    )

    /**
     * The non-null default price lets RecurringCosts(), and so RecommendationData(), be built
     * without arguments.
     */
    data class RecurringCosts(
        val recurringPrice: RecurringPriceInfo = RecurringPriceInfo("", 0.0, 0.0),
        val bullets: List<Bullet> = emptyList(),
    )

    data class FriendZone(
        val title: String = "",
        val description: String = "",
        val teaserTitle: String = "",
        val discountLevels: List<DiscountLevel> =
            emptyList(),
    ) {

        @Parcelize
        data class DiscountLevel(
            val position: Int,
            val title: String,
            val description: String,
            val formattedPrice: FormattedPrice,
            val status: DiscountStatus,
        ) : Parcelable
    }
}
