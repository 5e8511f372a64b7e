package de.talvovio.meincongstar.features.helpandservice.privacy

import de.talvovio.meincongstar.core.ui.components.UiState

/**
 * What the privacy screen shows: the loading or error state, the policy text, the tracking and
 * marketing switches and whether the finish button is offered.
 */
data class PrivacyViewState(
    val uiState: UiState,
    val privacyPolicy: String,
    val trackingSwitch: PrivacySwitchItem,
    val marketingSwitch: PrivacySwitchItem,
    val showFinishButton: Boolean
)
