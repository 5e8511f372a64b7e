/*
 * Shows one data consumption card backed by a screen-scoped view model. DataConsumptionView gets
 * the view model through ViewModelLazy, collects its UI state and loading flag, and wraps
 * DataConsumptionContent in a skeleton. Card events flow back up and become route navigation on
 * the view model's navController.
 */
package de.talvovio.meincongstar.features.consumption.data

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.talvovio.meincongstar.core.ui.LocalScreen
import de.talvovio.meincongstar.core.ui.MainActivity
import de.talvovio.meincongstar.core.ui.components.debounceClickable
import de.talvovio.meincongstar.core.ui.components.fairtheme.misc.SkeletonLayout
import de.talvovio.meincongstar.core.ui.createScreen
import de.talvovio.meincongstar.core.ui.resolveOwner
import de.talvovio.meincongstar.core.ui.resolveViewModelStoreOwner
import de.talvovio.meincongstar.features.consumption.component.DataConsumptionCard
import de.talvovio.meincongstar.features.consumption.component.ConsumptionNavigation
import java.io.Serializable
import obfuscated.CornerRadii
import obfuscated.DataConsumptionUIState
import obfuscated.Spacings
import obfuscated.prepareArguments

val skeletonHeight = 220.dp

@Composable
fun DataConsumptionView() {
    val screen = LocalScreen.current
    // Fixed to null, so the backStackEntry name branch of the key below never runs.
    val name: String? = null
    // Screen-scoped view model; without a name the activity class is the key for the factory
    val viewModel by ViewModelLazy(
        DataConsumptionViewModel::class,
        { resolveViewModelStoreOwner(name, screen.backStackEntry.entry, screen.navController).viewModelStore },
        {
            val arguments = screen.arguments
            // ViewModelProvider uses the factory built here only when the store holds no
            // DataConsumptionViewModel yet; otherwise it returns the existing instance.
            prepareArguments(screen, arguments)
            val key: Serializable = if (name == null) MainActivity::class.java else screen.backStackEntry.name
            createScreen(
                screen.activity,
                resolveOwner(name, screen.backStackEntry.entry, screen.navController),
                arguments,
                key
            )
        }
    )
    // Only isLoading is collected with lifecycle awareness, so only that flag stops collecting
    // while the lifecycle is below STARTED.
    val uiState by viewModel.uiState.collectAsState()
    val isLoading by viewModel.isLoadingFlow.collectAsStateWithLifecycle()

    // isLoading drives the skeleton and hasCachedData gates the content, so both flags can be true
    // together.
    SkeletonLayout(
        showSkeleton = isLoading,
        showContent = uiState.hasCachedData,
        defaultSkeletonHeight = skeletonHeight,
        modifier = Modifier.padding(horizontal = Spacings.default.screenHorizontal)
    ) {
        DataConsumptionContent(uiState) { event ->
            when (event) {
                // Detail and data passes map to fixed route strings.
                ConsumptionNavigation.NavigateToDetail -> viewModel.navController.navigateToPath("data_consumption_detail")
                ConsumptionNavigation.NavigateToDataPasses -> viewModel.navController.navigateToPath("data_passes")
                ConsumptionNavigation.NavigateToDataPassesInWeb -> Unit
            }
        }
    }
}

@Composable
fun DataConsumptionContent(
    state: DataConsumptionUIState,
    onEvent: (ConsumptionNavigation) -> Unit
) {
    Box(modifier = Modifier.testTag("data consumption view"), contentAlignment = Alignment.TopStart) {
        // The card is tappable only with a config; clipping before debounceClickable keeps the
        // click indication inside the rounded corners.
        val clickModifier = if (state.hasConfig) {
            Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(CornerRadii.default.card))
                .debounceClickable { onEvent(ConsumptionNavigation.NavigateToDetail) }
        } else {
            Modifier.fillMaxSize()
        }

        // A single card is shown, so index stays 0; the tap modifier always sends
        // NavigateToDetail, while onEvent lets the card raise its own events.
        DataConsumptionCard(
            values = state.passState.values,
            config = state.passState.config,
            modifier = clickModifier,
            index = 0,
            onEvent = onEvent
        )
    }
}
