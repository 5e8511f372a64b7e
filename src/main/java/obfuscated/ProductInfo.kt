package obfuscated

import de.talvovio.meincongstar.core.domain.ProductCluster
import de.talvovio.meincongstar.core.domain.ProductType

/** The tariff of the selected contract. */
data class ProductInfo(
    val serviceId: String,
    val name: String?,
    val homeSpot: Boolean,
    val flex: Boolean,
    val informationSheetUrl: String?,
    val productType: ProductType,
    val productCluster: ProductCluster,
)
