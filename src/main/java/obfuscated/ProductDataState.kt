/*
 * Groups product-change data with chosen option ids, total price and two display flags.
 */
package obfuscated

data class ProductDataState(
    val productChangeDetailData: ProductChangeDetailData,
    val selectedOptionIds: List<String>,
    val totalPrice: PriceSummary,
    val isCurrentContractFlex: Boolean,
    val isTerminationPeriodTitleVisible: Boolean
)
