package de.talvovio.meincongstar.features.recommend

import java.math.BigDecimal
import obfuscated.ContractLink
import obfuscated.CurrencyFormatter
import obfuscated.FormattedPrice
import obfuscated.RecommendationCode
import de.talvovio.meincongstar.features.recommend.RecommendationModel
import obfuscated.RecurringPriceInfo
import obfuscated.toFootnoteItem

/**
 * Returns the code and share message exactly as the backend sends them for the currently selected
 * contract.
 */
suspend fun RecommendationModel.createRecommendationCode(): RecommendationCode {
    selectedContractRepository.logError("customerId and contractId cannot be -1 when fetching recommendation code!")
    val (customerId, contractId) = selectedContractRepository.run { customerId to contractId }

    // Both ids are read from the selected contract repository and passed on unchanged.
    val dto = marsApiDelegate.delegate.getRecommendationCode(customerId, contractId)

    return RecommendationCode(dto.code, dto.shareMessage)
}

/**
 * Links and the FAQ entry are optional: if either is missing, onDismiss or faqUrl stays null
 * instead of failing.
 */
suspend fun RecommendationModel.getRecommendationData(): BookSimCardOverviewEvent {
    selectedContractRepository.logError("customerId and contractId cannot be -1 when fetching recommendation data!")
    val (customerId, contractId) = selectedContractRepository.run { customerId to contractId }

    val dto = marsApiDelegate.delegate.getRecommendation(customerId, contractId)
    return BookSimCardOverviewEvent(
        title = dto.title,
        description = dto.description,
        bullets = dto.bullets.map { BookSimCardOverviewEvent.Bullet(it.description) },
        footnotes = dto.footnotes.map { it.toFootnoteItem() },
        shareMessage = dto.shareMessage,
        code = dto.code,
        onDismiss = dto.links?.let { links ->
            BookSimCardOverviewEvent.OnDismiss(
                faqUrl = links.faq?.let { faq ->
                    ContractLink(
                        url = faq.url,
                        requiresWebtoken = faq.requiresWebtoken
                    )
                }
            )
        },
        onRetry = dto.recurringCosts.run {
            BookSimCardOverviewEvent.OnRetry(
                retryLaterInfo = recurringPrice.run {
                    // Arguments are positional, in the order durationLabel, originalPrice,
                    // chargedPrice.
                    RecurringPriceInfo(durationLabel, originalPrice, chargedPrice)
                },
                retryLaterBullets = bullets.map { BookSimCardOverviewEvent.Bullet(it.description) }
            )
        },
        friendZone = dto.friendZone.run {
            BookSimCardOverviewEvent.FriendZone(
                title = title,
                description = description,
                teaserTitle = teaserTitle,
                discountLevels = discountLevels.mapIndexed { index, discountLevel ->
                    val amountDecimal = BigDecimal.valueOf(discountLevel.amount)
                    // The id is the position in the response list (0 to n-1), so it follows server
                    // order. The euro part is truncated, so an amount of 4.5 gives "4".
                    BookSimCardOverviewEvent.FriendZone.DiscountLevel(
                        id = index,
                        title = discountLevel.title,
                        description = discountLevel.description,
                        formattedPrice = FormattedPrice(
                            euro = amountDecimal.intValue().toString(),
                            cents = CurrencyFormatter.formatCurrency(amountDecimal),
                            durationLabel = "\u20ac ${discountLevel.durationLabel}"
                        ),
                        discountStatus = DiscountStatus.values().firstOrNull {
                            // The name must match exactly, including case. Any other status falls
                            // back to UNKOWN instead of throwing the way valueOf would.
                            discountLevel.status == it.name
                        } ?: DiscountStatus.UNKOWN
                    )
                }
            )
        }
    )
}
