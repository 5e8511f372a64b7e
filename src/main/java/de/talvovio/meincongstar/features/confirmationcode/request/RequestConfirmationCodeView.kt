/*
 * Renders the request step of the confirmation code flow from the view model's uiState inside a
 * ProgressLayout. That layout gets the modal state and reports the error dialog's navigation
 * target. A tap on the button launches requestConfirmationCode in a coroutine tied to this
 * composition. Any exception from the request is passed to onRequestError.
 */
package de.talvovio.meincongstar.features.confirmationcode.request

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.components.ProgressLayout
import de.talvovio.meincongstar.core.ui.components.fairtheme.button.PrimaryButton
import de.talvovio.meincongstar.core.ui.fairtheme.FairThemeContainer
import kotlinx.coroutines.launch

/**
 * The content of [RequestConfirmationCodeScreen]: where the code goes, and the button that
 * requests it (offering another code while the countdown of the last one runs).
 */
@Composable
internal fun RequestConfirmationCodeScreen.RequestConfirmationCodeView() {
    // Each new uiState triggers a recomposition with the new values.
    val uiState by viewModel.uiState.collectAsState()
    // The scope is cancelled when this content leaves the composition, which also cancels a
    // request still running.
    val scope = rememberCoroutineScope()
    FairThemeContainer {
        // Other navigation targets are ignored here; only StartTarget is acted on.
        ProgressLayout<NavigationTarget>(
            state = uiState.confirmationCodeModalState,
            onEvent = { target ->
                // The error dialog's only button leads back to where the flow started.
                if (target == NavigationTarget.StartTarget) navController.navigateUp()
            },
        ) {
            Column(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                Text(text = uiState.title, modifier = Modifier.testTag("request confirmation code title"))
                Text(text = uiState.explanation, modifier = Modifier.testTag("request confirmation code explanation"))
                (uiState.msisdn ?: uiState.email)?.let {
                    // msisdn wins when both are set; with neither, no target line is drawn.
                    Text(text = it, modifier = Modifier.testTag("request confirmation code target"))
                }
                val countdown = uiState.countdown
                if (countdown != null) {
                    // countdown is passed twice: once to choose the plural form (1 versus 45),
                    // once as the number put into the text.
                    Text(text = pluralStringResource(R.plurals.request_confirmation_code_timer, countdown, countdown))
                }
                // While a countdown runs, the label changes to "another code". The button stays
                // enabled either way.
                PrimaryButton(
                    text = stringResource(
                        if (countdown != null) R.string.reset_password_step_1_request_another_confirmation_code
                        else R.string.reset_password_step_1_request_confirmation_code
                    ),
                    testTag = "request confirmation code button",
                ) {
                    scope.launch {
                        try {
                            viewModel.requestConfirmationCode()
                        } catch (t: Throwable) {
                            // The error goes to the view model rather than crashing the coroutine,
                            // so the modal state can show it.
                            viewModel.onRequestError(t)
                        }
                    }
                }
            }
        }
    }
}
