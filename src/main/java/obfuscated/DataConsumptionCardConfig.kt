/*
 * Immutable settings for a data-consumption card: two Compose text styles, display and state
 * flags, and an optional ConsumptionErrorData.
 */
package obfuscated

import androidx.compose.ui.text.TextStyle

data class DataConsumptionCardConfig(
    val valueTextStyle: TextStyle,
    val metaInfoTextStyle: TextStyle,
    val showArrow: Boolean,
    val allowDataPassBooking: Boolean,
    val errorData: ConsumptionErrorData?,
    val cardIsActive: Boolean,
    val lowDataWarning: Boolean,
    val isSpeedStepDown: Boolean,
    val isUnlimitedDayPass: Boolean
)
