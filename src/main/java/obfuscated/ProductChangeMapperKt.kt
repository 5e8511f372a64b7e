/*
 * Maps a product change detail DTO from the network layer into ProductChangeDetailData, converting
 * option groups, footnotes, legal bullets and multi-SIM data. toProductChangeDetailData uses
 * toOptionGroups and toFootnoteItems, and maps any partner product by calling itself on it. Booked
 * existing options, the bank account and the post-ident requirement go either to the main product
 * or to its partner flex product, depending on the flex flag.
 */
package obfuscated

import de.talvovio.meincongstar.core.domain.OptionGroupType
import de.talvovio.meincongstar.core.domain.ProductType
import de.talvovio.meincongstar.core.domain.ServicePresentation
import de.talvovio.meincongstar.core.network.mars.FootnoteDto
import de.talvovio.meincongstar.core.network.mars.productchange.ProductChangeDetailDto
import de.talvovio.meincongstar.core.network.mars.productchange.toPriceModel

/**
 * A null list stays null rather than becoming empty, so each caller picks its own default.
 */
fun List<FootnoteDto>?.toFootnoteItems() =
    this?.mapTo(ArrayList()) {
        it.toFootnoteItem()
    }

/**
 * A null optionGroups gives an empty list; each bookable option keeps its group's id as groupId,
 * and a null preSelected becomes false.
 */
fun ProductChangeDetailDto.toOptionGroups() = optionGroups?.map { optionGroups ->
    ProductChangeDetailData.OptionGroup(id = optionGroups.id,
        name = optionGroups.name,
        type = OptionGroupTypeParser.parse(OptionGroupType.Companion, optionGroups.type),
        minSelectCount = optionGroups.minSelectCount,
        maxSelectCount = optionGroups.maxSelectCount,
        availableOptions = optionGroups.bookableOptions.map { bookableOption ->
            ProductChangeDetailData.OptionGroup.BookableOption(id = bookableOption.productId,
                name = bookableOption.name,
                description = bookableOption.description,
                status = bookableOption.status,
                legalInfoBullets = bookableOption.legalInfoBullets.map {
                    ProductChangeDetailData.LegalInfoBullet(it.type, it.description)
                },
                footnotes = bookableOption.footnotes.toFootnoteItems() ?: emptyList(),
                recurringPrice = bookableOption.recurringPrice.toPriceModel(),
                preSelected = bookableOption.preSelected ?: false,
                groupId = optionGroups.id,
                logoImage = bookableOption.logoImage?.let {
                    // A logo is built only when the DTO has one; otherwise logoImage is null.
                    ProductChangeDetailData.OptionGroup.BookableOption.LogoImage(
                        url = it.url, mimeType = it.mimeType
                    )
                },
                subtitle = bookableOption.subtitle)
        })
} ?: emptyList()

fun ProductChangeDetailDto.toProductChangeDetailData(
    existingOptionIds: ArrayList<String>?,
    isSubProduct: Boolean,
    showPostIdentInfo: Boolean,
    bankAccount: BankAccount?,
): ProductChangeDetailData {
    val optionGroups = toOptionGroups()
    // Collects the ids of every bookable option across all groups, duplicates included.
    val optionIds = optionGroups.flatMap { it.availableOptions }.map { it.id }
    // Keeps only the existing ids that are still offered: existing [a, x] with a and b offered
    // gives {a}, and a null existing list gives an empty set.
    val bookedExistingOptions = existingOptionIds?.filter { optionIds.contains(it) }?.toSet()
        ?: emptySet()
    // True only for a main product, not a sub-product, with post-ident info enabled and a partner
    // product present.
    val showPostIdentDialogInsteadOfContract =
        isSubProduct.not() && showPostIdentInfo && partnerProduct != null
    dataVolume
    // flex decides where things go: when true, the booked ids and bank account move to flexProduct
    // and post-ident is always required; when false, they stay here and flexProduct gets empty
    // ids, no post-ident and no bank account. flexProduct is null without a partner, and the
    // partner is mapped with no existing ids as a main product without post-ident info.
    return ProductChangeDetailData(
        id = id,
        deeplink = deeplink,
        highlighted = highlighted,
        name = name,
        recurringPrice = recurringPrice.toPriceModel(),
        subtitle = subtitle,
        flex = flex,
        homespot = homespot,
        type = ProductType.fromValue(type),
        presentation = ServicePresentationParser.parse(ServicePresentation.Companion, presentation),
        usps = usps.map {
            ProductChangeSelectionData.Usp(
                OptionGroupTypeParser.parse(
                    OptionGroupType.Companion, it.type
                ), it.description, it.additionalDescription, it.originalDataVolume, it.dataVolume
            )
        },
        footnotes = footnotes.map { it.toFootnoteItem() },
        legalInfoBullets = legalInfoBullets?.map {
            // Null top-level legal bullets become an empty list, unlike the multi-SIM bullets
            // below, which stay null.
            ProductChangeDetailData.LegalInfoBullet(it.type, it.description)
        } ?: emptyList(),
        informationSheetUrl = informationSheetUrl,
        earliestPossibleChangeDate = DateFormatter.format(earliestPossibleChangeDate),
        minContractDurationHint = minContractDurationHint,
        multiSim = multiSim?.let { multiSim ->
            ProductChangeDetailData.MultiSim(
                name = multiSim.name,
                additionalSimCards = multiSim.additionalSimCards.map {
                    // A missing label, ICCID or SIM type becomes an empty string; the multi-SIM
                    // footnotes keep the null that toFootnoteItems passes through.
                    ProductChangeDetailData.MultiSim.AdditionalSimCard(
                        label = it.label.orEmpty(),
                        iccid = it.iccid.orEmpty(),
                        simType = it.simType.orEmpty()
                    )
                },
                recurringPrice = multiSim.recurringPrice.toPriceModel(),
                footnotes = multiSim.footnotes.toFootnoteItems(),
                preselectionHint = multiSim.preselectionHint,
                info = multiSim.info,
                legalInfoBullets = multiSim.legalInfoBullets?.map {
                    ProductChangeDetailData.LegalInfoBullet(it.type, it.description)
                },
                warning = multiSim.warning
            )
        },
        optionGroups = toOptionGroups(),
        flexProduct = partnerProduct?.toProductChangeDetailData(
            null, false, false, null
        )?.copy(
            flexOptionIds = if (flex) bookedExistingOptions else emptySet(),
            requiresPostIdentDialogInsteadOfProductChange = flex,
            bankAccount = if (flex) bankAccount else null
        ),
        partnerProductIdMissingReason = partnerProductIdMissingReason,
        cancelTerminationHint = cancelTerminationHint,
        optionIds = if (flex.not()) bookedExistingOptions else emptySet(),
        flexOptionIds = emptySet(),
        null,
        requiresPostIdentDialogInsteadOfProductChange = if (flex) true else showPostIdentDialogInsteadOfContract,
        bankAccount = if (flex.not()) bankAccount else null
    )
}
