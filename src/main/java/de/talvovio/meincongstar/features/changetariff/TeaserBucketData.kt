package de.talvovio.meincongstar.features.changetariff

import de.talvovio.meincongstar.features.contracts.mars.ContractType

/**
 * The teaser page at the end of the tariff change list; [contractType] is the type of the products
 * shown before it.
 */
data class TeaserBucketData(val contractType: ContractType)
