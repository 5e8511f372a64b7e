/*
 * Builds a price summary of a product, its options and the chosen extra SIMs, grouped by billing
 * period label. The first pass sums each price's previous price minus its discounts into one
 * starting price per label. The second pass walks the discounts in order of how long they run and
 * adds one rising price step for each. The period whose label matches the main product becomes the
 * current period, and the first other label becomes the next period. The display strings and flags
 * are all derived from those two periods.
 */
package obfuscated

import android.app.Application
import de.talvovio.ja.R
import de.talvovio.meincongstar.features.productchange.model.ProductOffer
import java.math.BigDecimal

class PriceChangeSummary(
    val title: CharSequence,
    val textColor: Int,
    val minSelectable: Int,
    val maxSelectable: Int,
    val callback: () -> Unit,
    val product: ProductOffer,
    val options: List<ProductOffer.OptionGroup.BookableOption>,
    selectedAdditionalSims: List<AdditionalSim>,
    app: Application,
) {
    val hasTitle = title.isNotEmpty()
    val currentSteps: List<Step>
    val hasCurrentSteps: Boolean
    val currentPeriod: PriceChanges?
    val currentMonths: String
    val currentPriceText: String
    val currentDurationLabel: String
    val nextPeriod: PriceChanges?
    val nextSteps: List<Step>
    val nextMonths: String
    val nextPriceText: String
    val nextDurationLabel: String
    val hasNextPeriod: Boolean
    val hasNextSteps: Boolean

    /**
     * Here price is the total for the period from iteration iterations onward, once the earlier
     * discounts have run out.
     */
    data class Step(
        val price: Double,
        val label: CharSequence,
        val textColor: Int,
        val iterations: Int,
    )

    /**
     * Here initialPrice is the discounted total while every discount runs, and steps are kept in
     * ascending iteration order.
     */
    data class PriceChanges(
        val durationLabel: String,
        val initialPrice: BigDecimal,
        val steps: MutableList<Step>,
    )

    init {
        val prices = ArrayList<PriceInfo>()

        prices += product.recurringPrice
        options.mapTo(prices) { it.recurringPrice }
        selectedAdditionalSims.mapTo(prices) { it.option.recurringPrice }

        val periods2 = prices.toMutableList()
        val periods3 = mutableMapOf<String, PriceChanges>()

        for (recurringPrice in periods2) {
            val durationLabel = recurringPrice.durationLabel.toString()
            // Each price starts from previousPrice, and its discounts are then subtracted.
            val currentPriceBigDecimal = BigDecimal.valueOf(recurringPrice.previousPrice)

            var discounts = 0.0

            // Negative discounts count here as well, so they raise the starting price, but the
            // second pass makes steps only for positive ones.
            for (priceInfo in recurringPrice.promotionInfo?.filter { it.discountAmount != 0.0 } ?: emptyList()) {
                discounts += priceInfo.discountAmount
            }

            val currentItem =
                PriceChanges(durationLabel, currentPriceBigDecimal.subtract(BigDecimal.valueOf(discounts)), mutableListOf())

            // Prices that share a label add up into one period; the first entry's steps list is
            // kept.
            periods3.merge(durationLabel, currentItem) { old, new ->
                PriceChanges(old.durationLabel, old.initialPrice.add(new.initialPrice), old.steps)
            }
        }

        /**
         * Insertion order follows first appearance: the product, then the options, then the SIMs.
         * The next period depends on this order.
         */
        val periods = LinkedHashMap(periods3)

        val recurringPrices =
            periods2.flatMap { recurringPrice ->
                recurringPrice.promotionInfo.orEmpty().map { priceInfo ->
                    Pair(recurringPrice, priceInfo)
                }
            }.filter { (_, p) ->
                p.discountAmount != 0.0
            }

        /**
         * Shortest discounts come first, so each step builds on the one before. A null iteration
         * count counts as 0 and a null multiplier as 1.
         */
        for ((recurringPrice, priceInfo) in recurringPrices.sortedBy { (_, p) -> (p.iterations ?: 0) * (p.iterationUnitMultiplier ?: 1) }) {
            val durationLabel = recurringPrice.durationLabel.toString()
            val frequency = periods.get(durationLabel) ?: PriceChanges(durationLabel, BigDecimal(0), mutableListOf())

            val change = priceInfo.iterationUnit
            if (change != null) {
                val amount = priceInfo.discountAmount

                if (amount > 0.0) {
                    // The new price applies from the iteration after the discount ends, so a
                    // 6-month discount gives a step at iteration 7.
                    val iterations = (priceInfo.iterations ?: 0) * (priceInfo.iterationUnitMultiplier ?: 1) + 1
                    val changes = frequency.steps

                    val lastChange = changes.lastOrNull()
                    // Steps are cumulative. For example, product 20 with 5 off for 6 months and
                    // option 3 with 3 off for 12 months give a start of 15, a step of 20 at 7 and
                    // a step of 23 at 13. If both discounts ran 6 months, the 23 step would
                    // replace the 20 one.
                    val price = (lastChange?.price ?: frequency.initialPrice.toDouble()) + amount
                    val formattedPrice = CurrencyFormatter.formatPrice(BigDecimal.valueOf(price))
                    val labelRes =
                        when (change) {
                            "day" -> R.string.product_change_price_step_day
                            "week" -> R.string.product_change_price_step_week
                            "year" -> R.string.product_change_price_step_year
                            "month" -> R.string.product_change_price_step_month
                            else -> R.string.product_change_price_step_unknown
                        }
                    val label = app.formatPriceStep(labelRes, iterations, formattedPrice, durationLabel)
                    val step =
                        Step(
                            price = price,
                            label = label,
                            textColor = textColor,
                            iterations = iterations,
                        )

                    // A step with the same iteration count replaces the previous one
                    if (lastChange != null && lastChange.iterations == iterations) {
                        changes.removeLast()
                    }

                    changes += step
                }
            }

            periods.put(durationLabel, frequency)
        }

        /**
         * A null duration label becomes the key "null" through toString, and such prices are left
         * out here.
         */
        val relevantPeriods = periods.filterKeys { it != "null" }
        val periodsByLabel = relevantPeriods.toMutableMap()

        // The current period is the one with the same period label as the main product
        val currentKey = product.recurringPrice.durationLabel
        currentPeriod = currentKey?.let { periodsByLabel[it] }
        /**
         * The next period is the first remaining label in insertion order, or null when only one
         * label exists.
         */
        nextPeriod = periodsByLabel.filterKeys { it != currentKey }.values.firstOrNull()

        currentSteps = (currentPeriod?.steps ?: emptyList())
        hasCurrentSteps = currentSteps.isNotEmpty()

        /**
         * This holds the integer part of the price, with "0" when there is no current period.
         */
        currentMonths = currentPeriod?.initialPrice?.toInt()?.toString() ?: "0"
        currentPriceText = currentPeriod?.initialPrice?.let { CurrencyFormatter.formatDecimals(it) } ?: "00"
        currentDurationLabel = (currentPeriod?.durationLabel ?: "")

        nextMonths = nextPeriod?.initialPrice?.toInt()?.toString() ?: "0"
        nextPriceText = nextPeriod?.initialPrice?.let { CurrencyFormatter.formatDecimals(it) } ?: "00"
        nextDurationLabel = (nextPeriod?.durationLabel ?: "")

        nextSteps = (nextPeriod?.steps ?: emptyList())
        hasNextPeriod = nextPeriod != null
        hasNextSteps = (nextSteps.isNotEmpty())

        // At most two billing periods are expected; more point to inconsistent product data
        if (periodsByLabel.size > 2) {
            AppLogger.reportException(
                IllegalStateException(
                    "Das Produkt '${product.productName}' mit der ID ${product.productId} " +
                        "hat (mit seinen Optionen) mehr als 2 verschiedene Abrechnungszeiträume!! " +
                        "Das sollte fachlich nicht passieren, bitte Abrechnungszeiträume der Optionen prüfen!",
                ),
            )
        }
    }
}

/**
 * The label of one price step: from which [iteration] of the billing unit ([unitRes], e.g.
 * "pro Monat") the price is [formattedPrice] per [durationLabel].
 */
private fun Application.formatPriceStep(unitRes: Int, iteration: Int, formattedPrice: String, durationLabel: String): CharSequence =
    getString(R.string.product_change_price_step, iteration, formattedPrice, getString(unitRes))
