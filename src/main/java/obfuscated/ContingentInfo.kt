package obfuscated

/**
 * The contingent of a telephony or SMS balance: its included [amount], [type] (e.g.
 * "PAY_PER_UNIT") and whether it is [active].
 */
data class ContingentInfo(
    val amount: Int?,
    val type: String?,
    val active: Boolean
)
