/*
 * Turns a product-change detail response into a ProductOffer, mapping each nested part (services,
 * bullets, multi-SIM data, option groups and a partner product) to its model type. Missing lists
 * become empty lists in most places, but MultiSim2 receives its bullets and footnotes as null when
 * the response has none. The partner product is mapped by calling the same function again, so
 * nested partner offers are converted the same way.
 */
package de.talvovio.meincongstar.features.productchange.model

import de.talvovio.meincongstar.core.domain.OptionGroupType
import de.talvovio.meincongstar.core.domain.ProductType
import de.talvovio.meincongstar.core.domain.ServicePresentation
import de.talvovio.meincongstar.core.network.mars.FootnoteDto
import de.talvovio.meincongstar.core.network.mars.productchange.toPriceModel
import de.talvovio.meincongstar.core.network.mars.productchange.ProductChangeDetailDto
import obfuscated.DateFormatter
import obfuscated.toFootnoteItem

/**
 * Several fields are renamed on the way: highlighted becomes optionalFlag, flex becomes active,
 * homespot becomes visible, and warningText holds DateFormatter's result for
 * earliestPossibleChangeDate.
 */
fun ProductChangeDetailDto.toProductChange(): ProductOffer = ProductOffer(
    productId = id,
    deeplink = deeplink,
    optionalFlag = highlighted,
    productName = name,
    headline = subtitle,
    recurringPrice = recurringPrice.toPriceModel(),
    active = flex,
    visible = homespot,
    servicePresentation = ServicePresentation.parse(presentation),
    productType = ProductType.parse(type),
    services = usps.map { usp ->
        ProductChangeSelectionDataOld.Usp(
            OptionGroupType.parse(usp.type),
            usp.description,
            usp.additionalDescription,
            usp.originalDataVolume,
            usp.dataVolume,
        )
    },
    accessories = footnotes.map { it.toFootnoteItem() },
    legalInfoBullets = legalInfoBullets?.map {
        ProductOffer.Bullet(it.type, it.description)
    } ?: emptyList(),
    detailsNote = informationSheetUrl,
    warningText = DateFormatter.format(earliestPossibleChangeDate),
    minContractDurationHint = minContractDurationHint,
    multiSim = multiSim?.let {
        // Missing label, iccid or simType on an additional SIM card becomes an empty string.
        ProductOffer.MultiSim2(
            it.name,
            it.additionalSimCards.map {
                ProductOffer.MultiSim2.AdditionalSimCard(
                    it.label ?: "",
                    it.iccid ?: "",
                    it.simType ?: ""
                )
            },
            it.recurringPrice.toPriceModel(),
            it.footnotes.mapFootnotes(),
            it.preselectionHint,
            it.info,
            it.legalInfoBullets?.map {
                // Unlike the offer's top-level bullets, a null list stays null here rather than
                // becoming empty.
                ProductOffer.Bullet(it.type, it.description)
            },
            it.warning
        )
    },
    optionGroups = optionGroups?.map { group ->
        ProductOffer.OptionGroup(
            group.id,
            group.name,
            OptionGroupType.parse(group.type),
            group.minSelectCount,
            group.maxSelectCount,
            group.bookableOptions.map {
                // Each option also stores the id of its group, so a selected option can be traced
                // back to the group whose min and max select counts apply to it.
                ProductOffer.OptionGroup.BookableOption(
                    it.productId,
                    it.name,
                    it.description,
                    it.status,
                    it.legalInfoBullets.map {
                        ProductOffer.Bullet(
                            it.type,
                            it.description
                        )
                    },
                    it.footnotes.mapFootnotes() ?: emptyList(),
                    it.recurringPrice.toPriceModel(),
                    it.preSelected ?: false,
                    group.id
                )
            }
        )
    } ?: emptyList(),
    linkedProduct = partnerProduct?.toProductChange(),
    footerNote = partnerProductIdMissingReason,
    footerLink = cancelTerminationHint,
)

/**
 * A null list maps to null and an empty list maps to an empty list, so callers decide whether to
 * default.
 */
fun List<FootnoteDto>?.mapFootnotes() =
    this?.map { it.toFootnoteItem() }
