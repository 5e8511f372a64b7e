/*
 * Turns a PriceDto into a PriceInfo for display. The charged price is formatted to two decimals
 * with a German decimal comma and split into a whole part and a cents part. The original price is
 * shown only when it differs, and each promotion is copied field by field.
 */
package de.talvovio.meincongstar.core.network.mars.productchange

import java.util.Locale
import obfuscated.PromotionInfo
import obfuscated.PriceInfo

/**
 * Locale.GERMAN formats 1.99 as "1,99", so splitting on the comma gives index 0 = "1" and index 1
 * = "99".
 */
internal fun PriceDto.toPriceModel(): PriceInfo = PriceInfo(
    durationLabel = this.durationLabel,
    price = String.format(Locale.GERMAN, "%.2f", chargedPrice).split(",")[0],     // 1.99 -> "1"
    priceAsString = String.format(Locale.GERMAN, "%.2f", chargedPrice).split(",")[1],        // 1,99 -> "99"
    chargePrice = chargedPrice,
    previousPrice = originalPrice,
    // Only set when the charged price differs from the original one
    previousPriceAsString = if (chargedPrice == originalPrice) null else String.format(Locale.GERMAN, "%.2f", originalPrice),
    promotionInfo = promotions?.map {
        // A null promotions list maps to null rather than to an empty list.
        PromotionInfo(
            id = it.id,
            discountAmount = it.discountAmount,
            description = it.description,
            iterations = it.iterations,
            iterationType = it.iterationType,
            iterationUnit = it.iterationUnit,
            iterationUnitMultiplier = it.iterationUnitMultiplier,
            iterationDescription = it.iterationDescription,
            hidden = it.hidden
        )
    },
    promotionalOffer = promotionalOffer,
)
