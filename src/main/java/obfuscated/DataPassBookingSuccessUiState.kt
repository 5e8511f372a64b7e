package obfuscated

/** The data pass booking success screen's state: the message naming the booked pass. */
data class DataPassBookingSuccessUiState(
    val message: String,
)
