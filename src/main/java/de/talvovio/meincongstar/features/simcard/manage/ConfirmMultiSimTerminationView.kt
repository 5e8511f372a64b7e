/*
 * Renders the MultiSIM termination confirmation and runs the termination from one shared terminate
 * lambda. The lambda is used both by the button and by the error dialog's retry. It launches in
 * the view model's scope and clears errorState and sets isLoading before TerminateSimCardAction
 * runs. Any exception goes to TerminateSimCardErrorHandler, and isLoading is reset afterwards in
 * every case. ProgressLayout draws the progress or dialog from uiState.uiState and turns dialog
 * buttons into DialogAction events.
 */
package de.talvovio.meincongstar.features.simcard.manage

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewModelScope
import de.talvovio.ja.R
import de.talvovio.libs.navigation.NavController
import de.talvovio.meincongstar.core.ui.MainTheme
import de.talvovio.meincongstar.core.ui.components.ProgressLayout
import de.talvovio.meincongstar.core.ui.components.fairtheme.button.PrimaryButton
import de.talvovio.meincongstar.features.simcard.shared.SimCardItemView
import kotlinx.coroutines.launch

/**
 * Shows the MultiSIM that is to be terminated and the button that terminates it. The error dialog
 * of a failed termination retries (cancel) or just closes (confirm).
 */
@Composable
fun ConfirmMultiSimTerminationView(
    navController: NavController,
    viewModel: ConfirmMultiSimTerminationViewModel,
) {
    // Reading the collected state during composition means every new uiState recomposes this view.
    val uiState = viewModel.uiState.collectAsState().value
    // The trailing Unit makes this a () -> Unit, so it fits both the button's onClick and the
    // Retry branch.
    val terminate = {
        viewModel.viewModelScope.launch {
            // Clearing the old error first removes a still-open dialog when a retry starts.
            viewModel.errorState.value = null
            viewModel.isLoading.value = true
            try {
                TerminateSimCardAction(viewModel)()
            } catch (error: Exception) {
                // Only Exception subclasses reach the handler; the launch still ends normally
                // afterwards.
                TerminateSimCardErrorHandler(viewModel)(error)
            } finally {
                // In finally, so a failed termination does not leave the progress state on.
                viewModel.isLoading.value = false
            }
        }
        Unit
    }
    MainTheme {
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .testTag("confirm multisim termination root"),
            color = MaterialTheme.colors.background,
        ) {
            ProgressLayout<DialogAction>(
                state = uiState.uiState,
                onEvent = { event ->
                    when (event) {
                        DialogAction.Retry -> terminate()
                        // Closes the dialog without starting another attempt.
                        DialogAction.Dismiss -> viewModel.errorState.value = null
                    }
                },
            ) {
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .padding(
                            horizontal = dimensionResource(id = R.dimen.default_horizontal_margin),
                            vertical = dimensionResource(id = R.dimen.default_vertical_margin),
                        ),
                ) {
                    // With showDetails set, the card shows number, ICCID, PIN and PUK instead of
                    // the manage button. No onButtonClick is passed, so tapping the card does
                    // nothing.
                    SimCardItemView(
                        item = viewModel.simCard,
                        showDetails = true,
                    )
                    PrimaryButton(
                        text = stringResource(R.string.sim_card_secondary_button_terminate_multisim),
                        testTag = "confirm multisim termination button",
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = dimensionResource(id = R.dimen.default_vertical_margin)),
                        onClick = { terminate() },
                    )
                }
            }
        }
    }
}
