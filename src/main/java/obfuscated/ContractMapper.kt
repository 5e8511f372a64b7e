/*
 * Converts a contract summary network DTO into the domain ContractSummary. Along the way it turns
 * the msisdn, product, SIM type and links into domain types. A missing msisdn, links block or
 * individual link stays null rather than failing.
 */
package obfuscated

import de.talvovio.meincongstar.core.domain.ProductCluster
import de.talvovio.meincongstar.core.domain.ProductType
import de.talvovio.meincongstar.core.domain.SimType
import de.talvovio.meincongstar.core.network.mars.contracts.ContractSummaryDto
import de.talvovio.meincongstar.core.network.mars.contracts.ContractSummaryLinksDto

fun ContractSummaryDto.toContractData() =
    ContractSummary(
        id = id,
        msisdn = msisdn?.let { Msisdn(it.areaCode, it.cli) },
        canActivateSim = canActivateSim,
        productState = state,
        product =
            product.let {
                // The product's own type wins; the summary's type is used only when the product
                // type is null.
                val productType = ProductType.toEnum(it.type ?: type)
                // the product's own type is converted as well, but the result is not used
                ProductType.toEnum(it.type)
                ProductSummary(it.id, it.title, productType, ProductCluster.toEnum(it.cluster))
            },
        contractNumber = contractNumber,
        simType = SimType.toEnum(simType),
        startDate = startDate,
        endDate = endDate,
        offerNewContract = offerNewContract,
        links =
            links?.let {
                // orderStatus and unlockSimCard are passed without ?. but toContractLink takes a
                // nullable receiver, so a null link still maps to null.
                ContractDetails(
                    mgm = it.mgm?.toContractLink(),
                    orderStatus = it.orderStatus.toContractLink(),
                    orderStatusWebView = it.orderStatusWebviewContent?.toContractLink(),
                    unlockSimCard = it.unlockSimCard.toContractLink(),
                )
            },
        offerNewContractHotline = offerNewContractHotline,
    )

/**
 * Declared on the nullable link type so calls can chain directly. null yields null; otherwise the
 * url and requiresWebtoken flag carry over.
 */
fun ContractSummaryLinksDto.ContractSummaryLinkDto?.toContractLink() =
    this?.let {
        ContractLink(
            url = it.url,
            requiresWebtoken = it.requiresWebtoken,
        )
    }
