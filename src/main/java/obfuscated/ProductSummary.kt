package obfuscated

import de.talvovio.meincongstar.core.domain.ProductCluster
import de.talvovio.meincongstar.core.domain.ProductType

/** The tariff of a contract in the contract list. */
data class ProductSummary(
    val id: String,
    val title: String,
    val type: ProductType,
    val cluster: ProductCluster,
)
