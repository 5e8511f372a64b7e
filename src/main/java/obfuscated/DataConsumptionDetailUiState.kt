package obfuscated

/**
 * The data consumption detail: one card per data pass, the booked pass first as the backend
 * sends it; never empty (without passes it holds a single card without pass values).
 */
data class DataConsumptionDetailUiState(
    val dataPasses: List<DataConsumptionPassState>,
)
