package de.talvovio.meincongstar.features.consumption.component

/**
 * Encapsulates UI state for the consumptions.
 *
 * @property errorTitle The error title string.
 * @property errorDescription The detailed error description string.
 * @property recurringPrice The recurring price.
 * @property recurringPriceFraction The fraction part of the recurring price.
 * @property lastUpdated Last update information string.
 * @property lowBalance Indicate if the balance is low.
 * @property hint Optional hint text.
 * */
sealed class ConsumptionUiState {
    /**
     * This state carries only text for the error message and no consumption values.
     */
    data class Error(
        val errorTitle: String,
        val errorDescription: String,
    ) : ConsumptionUiState()

    /**
     * lastUpdated and hint may be null. The price is kept as two separate strings for the whole
     * part and the fraction.
     */
    data class Success(
        val recurringPrice: String,
        val recurringPriceFraction: String,
        val lastUpdated: String?,
        val lowBalance: Boolean,
        val hint: String?,
    ) : ConsumptionUiState()
}
