package de.talvovio.meincongstar.features.helpandservice.privacy

import androidx.annotation.StringRes

/**
 * One consent switch of the privacy screen: its label, its test id and whether it is on.
 */
data class PrivacySwitchItem(
    @StringRes val label: Int,
    val testId: String,
    val isChecked: Boolean
)
