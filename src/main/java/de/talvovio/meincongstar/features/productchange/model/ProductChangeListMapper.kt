/*
 * Builds list entries for the product-change selection from list responses and filters them for
 * display. productsOfType keeps entries of one ProductType and maps each through
 * toProductListItem. withoutHiddenDuplicates then drops flex products that are already booked.
 * toProductListItem derives the display price strings, attaches promotions, and caps the number of
 * USPs shown.
 */
package de.talvovio.meincongstar.features.productchange.model

import de.talvovio.meincongstar.core.domain.OptionGroupType
import de.talvovio.meincongstar.core.domain.ProductType
import de.talvovio.meincongstar.core.domain.ServicePresentation
import de.talvovio.meincongstar.core.network.mars.productchange.ProductChangeListDto
import obfuscated.CurrencyFormatter
import obfuscated.PriceInfo
import obfuscated.PromotionInfo
import obfuscated.toFootnoteItem
import java.math.BigDecimal

fun productsOfType(
    list: List<ProductChangeListDto>,
    type: ProductType,
): ArrayList<ProductChangeSelectionDataOld.Product> = list.filter {
    // The raw type string must exactly equal the enum constant's name, including case, or the
    // entry is dropped; input order is kept.
    it.type == type.name
}.mapTo(ArrayList()) {
    it.toProductListItem()
}

fun withoutHiddenDuplicates(
    productsToDisplay: ArrayList<ProductChangeSelectionDataOld.Product>,
    bookedProductIds: LinkedHashMap<String, Any?>
): ArrayList<ProductChangeSelectionDataOld.Product> =
    // remove hidden products
    productsToDisplay.filterNotTo(ArrayList()) {
        // A product is dropped only if it is flex and its id maps to a non-null value; for
        // example, a flex product with bookedProductIds {"A" to true} is dropped when its id is
        // "A", while ids that are absent or mapped to null, and all non-flex products, are kept.
        val isHidden = it.isFlex && bookedProductIds[it.id] != null
        isHidden
    }

fun ProductChangeListDto.toProductListItem(): ProductChangeSelectionDataOld.Product {
    val isClassicPresentation =
        ServicePresentation.parse(presentation) == ServicePresentation.CLASSIC
    val priceInfo = recurringPrice?.let {
        val chargedPrice = BigDecimal.valueOf(it.chargedPrice)
        PriceInfo(
            durationLabel = it.durationLabel,
            price = chargedPrice.toInt().toString(),
            priceAsString = CurrencyFormatter.formatPrice(chargedPrice),
            chargePrice = it.chargedPrice,
            previousPrice = it.originalPrice,
            previousPriceAsString = if (chargedPrice != BigDecimal.valueOf(it.originalPrice)) {
                CurrencyFormatter.formatOriginalPrice(BigDecimal.valueOf(it.originalPrice))
            } else {
                null
            },
            promotionInfo = null,
            promotionalOffer = it.promotionalOffer,
        )
    } ?: PriceInfo(null, "", "", 0.0, 0.0, null, null, null)
    // Promotions are added in a second step, so the list is empty rather than null when there is
    // no recurring price.
    val pricedWithPromotions = priceInfo.copy(promotionInfo = (recurringPrice?.promotions ?: emptyList()).map {
        PromotionInfo(
            description = it.description,
            id = it.id,
            iterations = it.iterations,
            iterationType = it.iterationType,
            iterationUnit = it.iterationUnit,
            iterationUnitMultiplier = it.iterationUnitMultiplier,
            iterationDescription = it.iterationDescription,
            discountAmount = it.discountAmount,
            hidden = it.hidden,
        )
    })
    return ProductChangeSelectionDataOld.Product(
        id = id,
        deepLink = deeplink,
        isHighlighted = highlighted,
        name = name,
        null,
        recurringPrice = pricedWithPromotions,
        subtitle = subtitle,
        isFlex = flex,
        isHomespot = homespot,
        type = ProductType.parse(type),
        footnotes = footnotes.map {
            it.toFootnoteItem()
        },
        usps = usps.map { usp ->
            ProductChangeSelectionDataOld.Usp(
                OptionGroupType.parse(usp.type),
                usp.description,
                usp.additionalDescription ?: "",
                usp.originalDataVolume,
                usp.dataVolume,
            )
        }.take(4),
        configurableInApp = isClassicPresentation,
        partnerProductId = partnerProductId,
        addMobileUrl = addMobileUrl,
        null,
    )
}
