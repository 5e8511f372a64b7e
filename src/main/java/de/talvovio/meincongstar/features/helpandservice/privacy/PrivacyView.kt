/*
 * Collects the view model's state and recomposes on each new value. The toolbar sits outside
 * ProgressLayout, so it stays visible while loading or on error. The scrolling content appears
 * only where ProgressLayout shows its content slot. Both switches, the policy links and the finish
 * button send BookSimCardOverviewEvent values to the same handler. Each switch event carries the
 * switch's new checked value.
 */
package de.talvovio.meincongstar.features.helpandservice.privacy

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.MainTheme
import de.talvovio.meincongstar.core.ui.components.ProgressLayout
import de.talvovio.meincongstar.core.ui.components.Switch
import de.talvovio.meincongstar.core.util.html.Html

/**
 * The privacy screen: toolbar, the tracking and marketing switches, the privacy policy text and,
 * when asked for, the finish button. Loading and errors are shown by [ProgressLayout]; every user
 * action goes to [PrivacyViewModel.handleEvent].
 */
@Composable
fun PrivacyView(viewModel: PrivacyViewModel) = MainTheme {
    // The delegate reads the collected state, so each new PrivacyViewState recomposes this
    // function.
    val state by viewModel.uiState.collectAsState()
    Column(Modifier.fillMaxSize()) {
        PrivacyViewToolbarTitle()
        // ProgressLayout gets the same handler, so events it sends also reach handleEvent.
        ProgressLayout<BookSimCardOverviewEvent>(
            state = state.uiState,
            onEvent = viewModel::handleEvent,
        ) {
            PrivacyContent(state, viewModel::handleEvent)
        }
    }
}

@Composable
private fun PrivacyContent(state: PrivacyViewState, onEvent: (BookSimCardOverviewEvent) -> Unit) {
    // verticalScroll comes before padding, so the 16 dp padding sits inside the scrolled content
    // and scrolls with it.
    Column(
        Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp)
    ) {
        // The lambda forwards the new checked value, so the view model receives the target state
        // rather than a toggle.
        PrivacySwitch(state.trackingSwitch) { onEvent(BookSimCardOverviewEvent.OnTrackingChange(it)) }
        Spacer(Modifier.height(8.dp))
        PrivacySwitch(state.marketingSwitch) { onEvent(BookSimCardOverviewEvent.OnMarketingChange(it)) }
        Spacer(Modifier.height(16.dp))
        // Link clicks without a link value are dropped; only non-null links become OnLinkClick.
        Html(
            text = state.privacyPolicy,
            onLinkClick = { _, link -> link?.let { onEvent(BookSimCardOverviewEvent.OnLinkClick(it)) } },
            modifier = Modifier.testTag("privacy policy"),
        )
        // With showFinishButton false, both the spacer and the button are left out.
        if (state.showFinishButton) {
            Spacer(Modifier.height(16.dp))
            Button(
                onClick = { onEvent(BookSimCardOverviewEvent.OnFinish) },
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("privacy finish"),
            ) {
                Text(stringResource(R.string.btn_done))
            }
        }
    }
}

@Composable
private fun PrivacySwitch(item: PrivacySwitchItem, onCheckedChange: (Boolean) -> Unit) {
    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the label all the width the switch leaves, so a long label wraps
        // instead of squeezing the switch.
        Text(
            text = stringResource(item.label),
            modifier = Modifier
                .weight(1f)
                .testTag(item.testId + " switch text"),
            style = MaterialTheme.typography.body1,
        )
        // For a testId "x", the tags are "x switch" and "x switch text", and tests depend on these
        // suffixes.
        Switch(
            checked = item.isChecked,
            onCheckedChange = onCheckedChange,
            modifier = Modifier.testTag(item.testId + " switch"),
        )
    }
}
