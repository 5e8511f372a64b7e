/*
 * Builds the dashboard screen. A pull-to-refresh box holds a scrolling column: first a header with
 * the contract selection and an optional clickable image, then the dashboard components in sorted
 * order, each drawn with the screen's DashboardViewModel. A refresh indicator is layered over the
 * components, and the eSIM button sits outside the scroll area. All user and lifecycle actions
 * leave only through onEvent, and refresh progress comes back in through state.isRefreshing.
 * DashboardViewWithInjectedComponents fetches the component set from the root injector once, then
 * hands it to DashboardView.
 */
package de.talvovio.meincongstar.features.dashboard

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.Lifecycle
import de.talvovio.injection.Keys
import de.talvovio.meincongstar.core.ui.LocalScreen
import de.talvovio.meincongstar.core.ui.components.DashboardComponent
import de.talvovio.meincongstar.core.ui.components.LifecycleEventHandler
import de.talvovio.meincongstar.core.ui.components.debounceClickable
import de.talvovio.meincongstar.core.ui.components.fairtheme.contractselection.ContractSelectionHeader
import de.talvovio.meincongstar.core.ui.fairtheme.FairThemeContainer
import de.talvovio.meincongstar.core.ui.pulltorefresh.FairPullRefreshIndicator
import de.talvovio.meincongstar.core.ui.pulltorefresh.RefreshIndicatorSize
import de.talvovio.meincongstar.core.ui.pulltorefresh.pullRefreshOffset
import de.talvovio.meincongstar.features.esim.ESimFab
import obfuscated.ComponentOrderComparator
import obfuscated.DashboardDefaults
import obfuscated.DependencyInjector
import obfuscated.FairTheme
import obfuscated.RefreshIndicatorDefaults
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import de.talvovio.meincongstar.core.ui.viewModels

/**
 * The refresh indicator runs for as long as state.isRefreshing stays true, so whoever handles the
 * Refresh event must set it back to false to hide the indicator.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DashboardView(
    state: DashboardScreen.DashboardUiState,
    dashboardComponents: Set<DashboardComponent>,
    isDialogShowing: Boolean,
    onEvent: (DashboardScreen.DashboardUiEvent) -> Unit
) = FairThemeContainer {
    val screen = LocalScreen.current
    // The view model comes from the current screen, not from a parameter, and the same instance is
    // passed to the Content of every component.
    val viewModel: DashboardViewModel by screen.viewModels()
    // A pull must travel three indicator sizes before onRefresh fires. A user pull sends
    // Refresh(true, true), which tells it apart from the resume refresh below.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = state.isRefreshing,
        refreshThreshold = RefreshIndicatorSize * 3,
        onRefresh = {
            onEvent(DashboardScreen.DashboardUiEvent.Refresh(true, true))
        }
    )

    // Every ON_RESUME sends Refresh(false, false), including returns from other screens, so the
    // dashboard reloads without a user pull.
    LifecycleEventHandler(Lifecycle.Event.ON_RESUME) {
        onEvent(DashboardScreen.DashboardUiEvent.Refresh(false, false))
    }

    Box(
        modifier = Modifier
            .pullRefresh(pullRefreshState)
            .fillMaxSize()
    ) {
        val contractSelectionHeaderHeight = remember { mutableIntStateOf(0) }
        // The padding comes after verticalScroll, so it is added inside the scrolled content and
        // shows as space at the end, not as a fixed margin.
        Column(
            modifier = Modifier
                .testTag("scrollable area")
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(bottom = FairTheme.spacing.medium),
            verticalArrangement = Arrangement.Top
        ) {
            Box(
                modifier = Modifier
                    .background(DashboardDefaults.colors.headerBackground)
                    .padding(top = FairTheme.spacing.extraLarge)
            ) {
                // weight(1f) lets the contract header take all the width the optional image leaves
                // free, which keeps the image at the end of the row.
                Row(
                    modifier = Modifier.padding(start = FairTheme.spacing.large, end = FairTheme.spacing.large)
                ) {
                    ContractSelectionHeader(
                        modifier = Modifier
                            .weight(1f, fill = true)
                            .onSizeChanged {
                                contractSelectionHeaderHeight.intValue = it.height
                            }
                    )
                    // The image and its click target exist only while state.imageResource is
                    // non-null. Clicks are debounced before WinbackIconClicked is sent.
                    state.imageResource?.let { imageResource ->
                        Box(
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .padding(start = FairTheme.spacing.small, bottom = FairTheme.spacing.large)
                                .debounceClickable {
                                    onEvent(DashboardScreen.DashboardUiEvent.WinbackIconClicked)
                                }
                        ) {
                            Image(
                                painter = painterResource(id = imageResource),
                                contentDescription = "Optionsmenü",
                                modifier = Modifier
                                    .testTag("winback icon")
                                    .size(FairTheme.spacing.extraLarge)
                            )
                        }
                    }
                }
            }

            Box(modifier = Modifier.fillMaxSize()) {
                // pullRefreshOffset takes pixels, so the indicator size is converted with the
                // current density. For example, a 40 dp size at density 2 moves the components
                // down by 40 × 2 × 1.5 = 120 px while pulling or refreshing.
                Column(
                    modifier = Modifier
                        // shifts the content down while the refresh indicator is pulled
                        .pullRefreshOffset(
                            with(LocalDensity.current) { RefreshIndicatorSize.toPx() } * 1.5f,
                            state.isRefreshing,
                            pullRefreshState
                        )
                        .padding(top = DashboardDefaults.dimensions.contentTopPadding),
                    verticalArrangement = Arrangement.spacedBy(FairTheme.spacing.medium)
                ) {
                    // A Set has no defined order, so it is turned into a list and sorted with
                    // ComponentOrderComparator on every recomposition to keep the display order
                    // fixed.
                    dashboardComponents.toList().sortedWith(ComponentOrderComparator()).forEach {
                        it.Content(viewModel)
                    }
                }

                // The indicator is declared after the components column in the same Box, so it
                // draws on top of them, centered at the top.
                FairPullRefreshIndicator(
                    refreshing = state.isRefreshing,
                    state = pullRefreshState,
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .testTag("refresh indicator"),
                    backgroundColor = RefreshIndicatorDefaults.colors.background,
                    contentColor = RefreshIndicatorDefaults.colors.content
                )
            }
        }

        // The button is a child of the outer Box, not of the scrolling column, so it stays in
        // place while the content scrolls and draws above it.
        ESimFab(isDialogShowing)
    }
}

/**
 * Lets callers show the dashboard without supplying components themselves.
 */
@OptIn(ExperimentalStdlibApi::class)
@Suppress("UNCHECKED_CAST")
@Composable
fun DashboardViewWithInjectedComponents(
    state: DashboardScreen.DashboardUiState,
    isDialogShowing: Boolean,
    onEvent: (DashboardScreen.DashboardUiEvent) -> Unit
) {
    // remember has no keys, so the injector lookup runs only once while this composable stays in
    // the composition. Binding changes after that are not seen.
    val dashboardComponents = remember {
        val injector = DependencyInjector.root
        // typeOf keeps the generic argument in the Java type, so the key is built from the
        // parameterized Set<DashboardComponent> and not from a raw Set.
        val type = typeOf<Set<DashboardComponent>>().javaType
        // The cast below checks only that the result is a Set. Element types are not checked, so a
        // wrong binding would fail later, when the components are drawn.
        val key = Keys.keyFor(type)
        // use an existing binding if present, otherwise let the injector resolve the set
        (injector.providers[key]?.get() ?: injector.resolve(type, key)) as Set<DashboardComponent>
    }
    // The set is captured once above, so recompositions reuse the same component instances.
    DashboardView(state, dashboardComponents, isDialogShowing, onEvent)
}
