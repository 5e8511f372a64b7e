/*
 * Shows the prepaid balance card with a loading skeleton. PrepaidBalanceView gets a view model
 * scoped to the current screen and collects its UI state and skeleton flag. It passes both to
 * PrepaidBalanceContent, which wraps the card in SkeletonLayout. The one event it handles, the
 * top-up request, navigates to the "topup" path.
 */
package de.talvovio.meincongstar.features.consumption.balance

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.talvovio.meincongstar.core.ui.LocalScreen
import de.talvovio.meincongstar.core.ui.components.fairtheme.misc.SkeletonLayout
import de.talvovio.meincongstar.features.consumption.component.TopUpNavigation
import de.talvovio.meincongstar.features.consumption.component.PrepaidBalanceCard
import obfuscated.ColorTokens
import obfuscated.ConsumptionScreenState
import de.talvovio.meincongstar.core.ui.viewModels

/**
 * Passed to SkeletonLayout as the default placeholder height.
 */
val SkeletonHeight = 128.dp

@Composable
fun PrepaidBalanceView() {
    val screen = LocalScreen.current
    val viewModel: PrepaidBalanceViewModel by screen.viewModels()
    // The UI state is collected without lifecycle awareness. The skeleton flag below uses
    // collectAsStateWithLifecycle, which only collects while the lifecycle is at least started.
    val uiState by viewModel.uiState.collectAsState()
    PrepaidBalanceContent(
        showSkeleton = viewModel.skeletonFlow.collectAsStateWithLifecycle().value,
        uiState = uiState
    ) { event ->
        if (event == TopUpNavigation.NavigateToTopUp) {
            // Any other TopUpNavigation value is ignored.
            viewModel.navController.navigateToPath("topup")
        }
    }
}

@Composable
fun PrepaidBalanceContent(
    showSkeleton: Boolean,
    uiState: ConsumptionScreenState?,
    onEvent: (TopUpNavigation) -> Unit
) {
    // A null uiState makes this false. Otherwise it needs both a non-null cardState and
    // screenVisible set to true.
    val isVisible = uiState?.cardState != null && uiState.screenVisible
    SkeletonLayout(
        showSkeleton = showSkeleton,
        showContent = isVisible,
        defaultSkeletonHeight = SkeletonHeight,
        modifier = Modifier.padding(horizontal = ColorTokens.spacing.horizontalPadding),
        content = {
            if (uiState != null) {
                // The card is composed only for a non-null state, and the test tag lets UI tests
                // find this layout.
                Box(
                    modifier = Modifier.testTag("prepaid balance view main layout")
                ) {
                    PrepaidBalanceCard(uiState, onEvent)
                }
            }
        }
    )
}
