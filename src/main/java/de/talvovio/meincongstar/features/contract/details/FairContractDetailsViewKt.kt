/*
 * Shows the contract details screen. FairContractDetailsView gets a view model through the current
 * screen, reloads its data whenever the lifecycle reaches ON_RESUME, collects its uiState and
 * passes that state to FairContractDetailsContent. The content function holds no state of its own:
 * it renders what it is given and reports user actions back as FairContractDetailsViewEvent
 * values. The view routes those events either to navigating up or to loading the data again.
 */
package de.talvovio.meincongstar.features.contract.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import de.talvovio.meincongstar.core.ui.LocalScreen
import de.talvovio.meincongstar.core.ui.components.LifecycleEventHandler
import de.talvovio.meincongstar.core.ui.components.ProgressLayout
import de.talvovio.meincongstar.core.ui.fairtheme.FairThemeContainer
import de.talvovio.meincongstar.features.contract.ContractDetailsCard
import obfuscated.FairContractDetailsUiState
import obfuscated.FairDimensions
import de.talvovio.meincongstar.core.ui.viewModels

@Composable
fun FairContractDetailsContent(
    uiState: FairContractDetailsUiState,
    onEvent: (FairContractDetailsViewEvent) -> Unit
) {
    FairThemeContainer {
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = {},
        ) {
            // Applies the Scaffold's content padding so the content is not drawn under its bars,
            // even though the top bar here is empty.
            Box(modifier = Modifier.padding(it)) {
                // The progress layout forwards its reload requests through onEvent
                ProgressLayout(uiState.progressState, onEvent) {
                    // Scrolls vertically so a card taller than the screen stays reachable, with
                    // spacing taken from FairDimensions.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState())
                            .padding(
                                horizontal = FairDimensions.spacing.horizontalPadding,
                                vertical = FairDimensions.spacing.verticalSpacing
                            ),
                        verticalArrangement = Arrangement.spacedBy(FairDimensions.spacing.verticalSpacing),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        (uiState.contractDetails).let { model ->
                            ContractDetailsCard(model)
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun FairContractDetailsView() {
    val screen = LocalScreen.current

    val viewModel by screen.viewModels<FairContractDetailsViewModel>()

    // Loading on each resume, not only on first composition, refreshes the details whenever the
    // user returns to this screen.
    LifecycleEventHandler(Lifecycle.Event.ON_RESUME) {
        viewModel.loadData()
    }

    // Collecting as state makes the content recompose whenever the view model publishes a new
    // state.
    val uiState by viewModel.uiState.collectAsState()

    // Bullet leaves the screen, while FriendZone repeats the same load that runs on resume.
    FairContractDetailsContent(
        uiState = uiState,
        onEvent = {
            when (it) {
                is FairContractDetailsViewEvent.Bullet -> {
                    viewModel.navigator.navigateUp()
                }

                is FairContractDetailsViewEvent.FriendZone -> {
                    viewModel.loadData()
                }
            }
        }
    )
}
