/*
 * Renders the validation step of the confirmation code flow from confirmationViewModel's _uiState.
 * The code field, the resend button and the ProgressLayout dialog all report through the single
 * onEvent handler, while the submit button calls validateConfirmationCode directly. The countdown
 * text and the resend button exclude each other, so a new code can be requested only after the
 * countdown has ended.
 */
package de.talvovio.meincongstar.features.confirmationcode.validate

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.components.ProgressLayout
import de.talvovio.meincongstar.core.ui.components.fairtheme.button.PrimaryButton
import de.talvovio.meincongstar.core.ui.components.fairtheme.button.PrimaryButtonStyle
import de.talvovio.meincongstar.core.ui.fairtheme.FairThemeContainer

/**
 * The content of [ValidateConfirmationCodeScreen]: where the code was sent, the code field with
 * its error, the countdown or the button for another code, and the button that checks the code.
 */
@Composable
internal fun ValidateConfirmationCodeScreen.ValidateConfirmationCodeView() {
    val viewModel = confirmationViewModel
    // Each new state recomposes the whole view.
    val uiState by viewModel._uiState.collectAsState()
    FairThemeContainer {
        // The dialog's events go through the same handler as the field and the resend button.
        ProgressLayout<ValidateEvent>(state = uiState.state, onEvent = viewModel::onEvent) {
            Column(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                Text(text = uiState.title, modifier = Modifier.testTag("validate confirmation code title"))
                // A null subtitle leaves no empty line.
                uiState.subtitle?.let { Text(text = it) }
                Text(text = uiState.countDownTypeDescription, modifier = Modifier.testTag("validate confirmation code description"))
                // The field is controlled: it shows only confirmationCode from the state. If
                // CodeChanged does not store the text, typing appears to do nothing.
                OutlinedTextField(
                    value = uiState.confirmationCode,
                    onValueChange = { viewModel.onEvent(ValidateEvent.CodeChanged(it)) },
                    label = { Text(stringResource(R.string.validate_confirmation_code_hint)) },
                    isError = uiState.occurredError != null,
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    modifier = Modifier.fillMaxWidth().testTag("validate confirmation code input"),
                )
                uiState.occurredError?.let {
                    Text(text = it, modifier = Modifier.testTag("validate confirmation code error"))
                }
                val countdown = uiState.countdownSeconds
                // A null countdown means none is running, so the resend button takes its place.
                if (countdown != null) {
                    // The number is passed twice, to choose the plural form and to fill it in.
                    Text(text = pluralStringResource(R.plurals.request_confirmation_code_timer, countdown, countdown))
                } else {
                    PrimaryButton(
                        text = stringResource(R.string.reset_password_step_1_request_another_confirmation_code),
                        testTag = "validate confirmation code resend",
                        style = PrimaryButtonStyle.OUTLINED,
                    ) { viewModel.onEvent(ValidateEvent.Resend) }
                }
                // Submit is always enabled, even with an empty code; any check is left to
                // validateConfirmationCode.
                PrimaryButton(
                    text = stringResource(R.string.validate_confirmation_code_submit),
                    testTag = "validate confirmation code submit",
                ) { viewModel.validateConfirmationCode() }
            }
        }
    }
}
