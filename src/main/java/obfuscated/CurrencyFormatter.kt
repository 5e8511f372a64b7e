package obfuscated

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Formats euro amounts as the price views show them: the cents as two digits next to the euro
 * part (4.99 gives "99", 5 gives "00"; digits past the cents are dropped), or the whole amount in
 * German notation ("9,99"; the original price with the euro sign, "9,99 €").
 */
object CurrencyFormatter {

    private val priceFormat = DecimalFormat("0.00", DecimalFormatSymbols(Locale.GERMANY)).apply {
        roundingMode = RoundingMode.DOWN
    }

    private fun cents(amount: BigDecimal): String =
        amount.abs().remainder(BigDecimal.ONE).movePointRight(2).setScale(0, RoundingMode.DOWN)
            .toInt().toString().padStart(2, '0')

    /** The cents of [amount], two digits. */
    fun formatCents(amount: BigDecimal): String = cents(amount)

    /** The cents of [amount], two digits. */
    fun formatCurrency(amount: BigDecimal): String = cents(amount)

    /** The cents of [amount], two digits. */
    fun formatDecimals(amount: BigDecimal): String = cents(amount)

    /** The whole amount with two decimals, e.g. "9,99". */
    fun formatPrice(amount: BigDecimal): String = priceFormat.format(amount)

    /** The whole amount with two decimals and the euro sign, e.g. "9,99 €". */
    fun formatOriginalPrice(amount: BigDecimal): String = priceFormat.format(amount) + " €"
}
