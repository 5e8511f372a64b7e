/*
 * Shows data consumption details for the selected contract. A stateless composable renders one
 * card per data pass, then an info text with an external link button. A stateful entry point
 * connects it to the screen's view model. The entry point collects the view model's UI state and
 * passes the view model's handleViewEvent along with the current Context. On every resume it
 * triggers a consumption refresh. Clicks change no state here; they only emit
 * ConsumptionNavigation events.
 */
package de.talvovio.meincongstar.features.consumption.data

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.LocalScreen
import de.talvovio.meincongstar.core.ui.components.LifecycleEventHandler
import de.talvovio.meincongstar.core.ui.components.fairtheme.button.SecondaryButton
import de.talvovio.meincongstar.core.ui.fairtheme.FairThemeContainer
import de.talvovio.meincongstar.features.consumption.component.DataConsumptionCard
import de.talvovio.meincongstar.features.consumption.component.ConsumptionNavigation
import obfuscated.ColorPalette
import obfuscated.ColorTokens
import obfuscated.DataConsumptionDetailUiState
import de.talvovio.meincongstar.core.ui.viewModels

/**
 * The Scaffold content lambda ignores its padding parameter, and the empty topBar takes no space,
 * so lint is silenced here.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun DataConsumptionDetailView() {
    // The cast throws ClassCastException if the provided screen is not a BaseScreen, so this
    // composable must run inside one.
    val screen = LocalScreen.current as BaseScreen
    val dataConsumptionDetailViewModel: DataConsumptionDetailViewModel by screen.viewModels()
    // Each new emission from uiState recomposes the stateless overload with the latest data
    // passes.
    val uiState by dataConsumptionDetailViewModel.uiState.collectAsState()

    DataConsumptionDetailView(
        uiState,
        dataConsumptionDetailViewModel::handleViewEvent
    )

    // Refreshing on every ON_RESUME, not just on first composition, reloads data after the user
    // returns from the web or the passes screen.
    LifecycleEventHandler(Lifecycle.Event.ON_RESUME) {
        with(dataConsumptionDetailViewModel) {
            // The stored id "-1" is excluded, so no update is triggered for it; any other id is
            // passed to triggerUpdate.
            selectedContractRepository.dataStore.getSelectedContractId().takeIf {
                it != "-1"
            }?.let { contractId ->
                dataConsumptionRepository.triggerUpdate(contractId)
            }
        }
    }
}

/**
 * This overload takes only state and a callback, so it can be rendered without a view model or
 * repository.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun DataConsumptionDetailView(
    state: DataConsumptionDetailUiState,
    onEvent: (context: Context, event: ConsumptionNavigation) -> Unit,
) {
    // The context is read once during composition and handed to every navigation event, since the
    // handler needs it.
    val context = LocalContext.current
    FairThemeContainer {
        Scaffold(modifier = Modifier.fillMaxSize(), topBar = {}) {
            // The column scrolls as a whole, so a long list of data passes pushes the web info
            // below the fold rather than clipping it.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = ColorTokens.dimensions.large)
                    .verticalScroll(rememberScrollState())
            ) {

                // The index goes to each card alongside its values and config. For example, three
                // passes give indices 0, 1 and 2.
                state.dataPasses.forEachIndexed { index, dataPass ->
                    Box(modifier = Modifier.padding(top = ColorTokens.dimensions.medium)) {
                        DataConsumptionCard(
                            values = dataPass.values,
                            config = dataPass.config,
                            index = index
                        ) {
                            // Every card emits the same NavigateToDataPasses event, whichever card
                            // was tapped.
                            onEvent(context, ConsumptionNavigation.NavigateToDataPasses)
                        }
                    }
                }

                // This block is rendered even when dataPasses is empty, so the web link is always
                // shown.
                DataPassWebInfo(
                    modifier = Modifier
                        .padding(top = ColorTokens.dimensions.extraExtraLarge),
                    onClick = {
                        onEvent(context, ConsumptionNavigation.NavigateToDataPassesInWeb)
                    }
                )
            }
        }
    }
}

@Composable
fun DataPassWebInfo(modifier: Modifier = Modifier, onClick: () -> Unit) {
    Column(modifier = modifier) {
        // Absprung Seite Text
        Text(
            stringResource(R.string.data_usage_info_text),
            modifier = Modifier.testTag("data usage info text"),
            style = ColorTokens.typography.body.copy(color = ColorPalette.content.text),
        )

        // Absprung seite
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The button and the icon share one row; only the button receives onClick, so tapping
            // the icon does nothing.
            SecondaryButton(
                url = "www.datapass.de",
                testTag = "data pass link",
                onClick = onClick
            )
            // The icon is tinted with the palette's icon colour and sized to the extraLarge
            // dimension, so the drawable's own colours are replaced.
            Image(
                modifier = Modifier
                    .padding(start = ColorTokens.dimensions.small)
                    .size(ColorTokens.dimensions.extraLarge)
                    .testTag("data pass link icon"),
                painter = painterResource(id = R.drawable.fair_external_link),
                contentDescription = "Absprung Website www.datapass.de",
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(ColorPalette.content.icon),
            )
        }
    }
}
