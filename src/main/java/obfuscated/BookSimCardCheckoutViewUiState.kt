/*
 * Display values for a SIM card booking checkout: customer, price strings, duration and two
 * visibility flags.
 */
package obfuscated

data class BookSimCardCheckoutViewUiState(
    val customer: Customer?,
    val recurringPrice: String,
    val originalPrice: String?,
    val recurringPriceFraction: String,
    val duration: String,
    val oneTimePrice: String,
    val showFootNotes: Boolean,
    val showPriceListLink: Boolean
)
