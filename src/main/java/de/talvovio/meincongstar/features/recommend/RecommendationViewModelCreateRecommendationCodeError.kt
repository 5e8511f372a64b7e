/*
 * Shows the code-creation error dialog by setting progressState, which overrides loading in the UI
 * state; its buttons send CreateCodeErrorConfirmed or CreateCodeErrorCancelled.
 */
package de.talvovio.meincongstar.features.recommend

import de.talvovio.meincongstar.core.ui.components.UiState as ProgressUiState
import obfuscated.DialogButton

internal fun RecommendationViewModel.createRecommendationCodeError(
) {
    progressState.value = ProgressUiState.Error(
        confirmButton = DialogButton(
            event = RecommendationEvent.CreateCodeErrorConfirmed
        ),
        cancelButton = DialogButton(
            event = RecommendationEvent.CreateCodeErrorCancelled
        )
    )
}
