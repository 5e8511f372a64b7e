/*
 * An immutable bill row whose title, price and isOpen getters return periodViewRepresentation,
 * amount and showAmount unchanged.
 */
package de.talvovio.meincongstar.features.bills

data class BillListItem(
    val period: String,
    val periodViewRepresentation: String,
    val amount: String,
    val showAmount: Boolean
) {
    val title get() = periodViewRepresentation
    val price get() = amount
    val isOpen get() = showAmount
}
