/*
 * Fetches a refer-a-friend code and the recommendation screen data from the backend for the
 * customer and selected contract held in SystemDataStore, and maps the returned DTOs into app
 * models. RecommendationModel holds only its two injected dependencies. Both functions are
 * extensions on it: each checks customer and contract, reads the two ids, calls
 * marsApiDelegate.delegate and converts the response.
 */
package de.talvovio.meincongstar.features.recommend

import java.math.BigDecimal
import de.talvovio.meincongstar.core.SystemDataStore
import obfuscated.ContractLink
import obfuscated.CurrencyFormatter
import obfuscated.FormattedPrice
import javax.inject.Inject
import obfuscated.MarsApiDelegate
import obfuscated.RecommendationCode
import obfuscated.RecurringPriceInfo
import obfuscated.toFootnoteItem

/** Loads the recommendation (refer a friend) data and codes of the selected contract. */
class RecommendationModel @Inject constructor(
    val marsApiDelegate: MarsApiDelegate,
    val systemDataStore: SystemDataStore,
)

/**
 * Returns only the code and the share message from the response; every other field of the DTO is
 * dropped.
 */
suspend fun RecommendationModel.createRecommendationCode(): RecommendationCode {
    /**
     * Called before the ids are read, so the customer and contract check comes before any request
     * is made.
     */
    systemDataStore.requireCustomerAndContract("customerId and contractId cannot be -1 when fetching recommendation code!")
    /**
     * Reads both ids in one run block into a Pair and destructures it; customerId comes first,
     * matching the argument order of the API call.
     */
    val (customerId, contractId) = systemDataStore.run { customerId.value to selectedContractId.value }

    val dto = marsApiDelegate.delegate.getRecommendationCode(customerId, contractId)

    return RecommendationCode(dto.code, dto.shareMessage)
}

suspend fun RecommendationModel.getRecommendationData(): RecommendationData {
    systemDataStore.requireCustomerAndContract("customerId and contractId cannot be -1 when fetching recommendation data!")
    val (customerId, contractId) = systemDataStore.run { customerId.value to selectedContractId.value }

    val dto = marsApiDelegate.delegate.getRecommendation(customerId, contractId)
    // Nullable parts are mapped with safe calls: missing links give null links, and links without
    // a faq give RecommendationLinks with faq null, while recurringCosts and friendZone are
    // dereferenced directly.
    return RecommendationData(
        title = dto.title,
        description = dto.description,
        bullets = dto.bullets.map { RecommendationData.Bullet(it.description) },
        footnotes = dto.footnotes.map { it.toFootnoteItem() },
        shareMessage = dto.shareMessage,
        code = dto.code,
        links = dto.links?.let { links ->
            RecommendationData.RecommendationLinks(
                faq = links.faq?.let { faq ->
                    ContractLink(
                        url = faq.url,
                        requiresWebtoken = faq.requiresWebtoken
                    )
                }
            )
        },
        recurringCosts = dto.recurringCosts.run {
            RecommendationData.RecurringCosts(
                recurringPrice = recurringPrice.run {
                    RecurringPriceInfo(durationLabel, originalPrice, chargedPrice)
                },
                bullets = bullets.map { RecommendationData.Bullet(it.description) }
            )
        },
        friendZone = dto.friendZone.run {
            RecommendationData.FriendZone(
                title = title,
                description = description,
                teaserTitle = teaserTitle,
                discountLevels = discountLevels.mapIndexed { index, discountLevel ->
                    val amountDecimal = BigDecimal.valueOf(discountLevel.amount)
                    // position is the zero-based index in the API list. The amount passes through
                    // BigDecimal, and recurringPrice is its integer part as text, truncated toward
                    // zero, so 12.5 yields "12"; the fraction field is left to CurrencyFormatter.
                    RecommendationData.FriendZone.DiscountLevel(
                        position = index,
                        title = discountLevel.title,
                        description = discountLevel.description,
                        formattedPrice = FormattedPrice(
                            recurringPrice = amountDecimal.toInt().toString(),
                            recurringPriceFraction = CurrencyFormatter.formatCurrency(amountDecimal),
                            duration = "\u20ac ${discountLevel.durationLabel}"
                        ),
                        status = DiscountStatus.values().firstOrNull {
                            // Compares the API status string with the enum names exactly, case
                            // included; a string with no matching name falls back to UNKOWN.
                            discountLevel.status == it.name
                        } ?: DiscountStatus.UNKOWN
                    )
                }
            )
        }
    )
}
