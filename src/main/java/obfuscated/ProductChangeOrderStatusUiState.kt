package obfuscated

/**
 * The state of the current version's tariff change order status screen
 * ([de.talvovio.meincongstar.features.productchange.orderstatus.ProductChangeOrderStatusViewModel]).
 * It carries no values yet: the screen shows the fixed order status texts.
 */
class ProductChangeOrderStatusUiState {
    override fun equals(other: Any?) = other is ProductChangeOrderStatusUiState
    override fun hashCode() = javaClass.hashCode()
    override fun toString() = "ProductChangeOrderStatusUiState()"
}
