/*
 * Renders the options screen from an OptionsUiState. The stateful OptionsView collects the view
 * model's state and hands it, with handleEvent, to the stateless OptionsView, which shows a
 * progress spinner, an empty text or the tabbed pages below the toolbar. Each page lists the
 * booked options, then the bookable ones, and can add a multi-SIM button. Every tap goes back as
 * an OptionsEvent through the one onEvent callback. The selected tab lives only in
 * uiState.selectedPageIndex, so a tab changes only after the view model emits a new state.
 */
package de.talvovio.meincongstar.features.options

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.components.UiState
import java.util.Locale
import obfuscated.AvailableOption
import obfuscated.BookedOption

/** The options screen's content: the group tabs and the selected group's booked and bookable options. */
@Composable
fun OptionsView(viewModel: OptionsViewModel) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so a
    // screen in the background does not recompose on updates.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    OptionsView(uiState, viewModel::handleEvent)
}

@Composable
fun OptionsView(uiState: OptionsUiState, onEvent: (OptionsEvent) -> Unit) {
    // The toolbar stays on top in every state; only the area below it switches.
    Column(Modifier.fillMaxSize().testTag("options")) {
        optionsToolbar()
        // Any state other than Progress and Empty falls through to the pages.
        when (val state = uiState.state) {
            is UiState.Progress<*> -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(Modifier.testTag("options progress"))
            }

            is UiState.Empty -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(stringResource(state.stringRes), Modifier.testTag("options empty"))
            }

            else -> OptionsPages(uiState, onEvent)
        }
    }
}

@Composable
private fun OptionsPages(uiState: OptionsUiState, onEvent: (OptionsEvent) -> Unit) {
    // With an empty page list or an index out of range, such as index 2 with two pages, getOrNull
    // gives null and the empty content is shown instead of the tabs and lists.
    val page = uiState.pages.getOrNull(uiState.selectedPageIndex) ?: return optionsEmptyContent()
    // A tab tap only sends OnSwitchToPage; the highlighted tab moves once the view model has
    // changed selectedPageIndex.
    ScrollableTabRow(selectedTabIndex = uiState.selectedPageIndex, edgePadding = 16.dp) {
        uiState.pages.forEachIndexed { index, it ->
            Tab(
                selected = index == uiState.selectedPageIndex,
                onClick = { onEvent(OptionsEvent.OnSwitchToPage(index)) },
                text = { Text(it.optionGroup.name) },
                modifier = Modifier.testTag("options tab $index")
            )
        }
    }
    // Both lists share one scrolling column rather than a lazy list, so every row of the page is
    // composed at once.
    Column(
        Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp)
    ) {
        Text(stringResource(R.string.options_active), Modifier.padding(vertical = 8.dp))
        // Only the booked list gets a placeholder; an empty available list shows just its heading.
        if (page.bookedOptions.isEmpty()) {
            Text(stringResource(R.string.options_list_empty), Modifier.testTag("options booked empty"))
        }
        page.bookedOptions.forEach { BookedOptionRow(it, onEvent) }
        Text(stringResource(R.string.options_available), Modifier.padding(top = 16.dp, bottom = 8.dp))
        page.availableOptions.forEach { AvailableOptionRow(it, onEvent) }
        if (uiState.showAddMultiSim) {
            Button(
                onClick = { onEvent(OptionsEvent.OnAddMultiSimClicked) },
                modifier = Modifier.padding(top = 16.dp).testTag("options add multisim")
            ) {
                Text(stringResource(R.string.sim_card_add_multisim))
            }
        }
    }
}

@Composable
private fun BookedOptionRow(option: BookedOption, onEvent: (OptionsEvent) -> Unit) {
    Row(
        Modifier
            .fillMaxWidth()
            .clickable { onEvent(OptionsEvent.OnBookedItemClicked(option)) }
            .padding(vertical = 8.dp)
            .testTag("options booked ${option.id}"),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A result of 0 means no icon is drawn, and the name stays after its start padding.
        val icon = statusIconSelector(option.status)
        if (icon != 0) {
            Icon(painterResource(icon), contentDescription = null, modifier = Modifier.size(24.dp))
        }
        Text(option.name, Modifier.padding(start = 8.dp))
    }
}

@Composable
private fun AvailableOptionRow(option: AvailableOption, onEvent: (OptionsEvent) -> Unit) {
    Column(
        Modifier
            .fillMaxWidth()
            .clickable(enabled = option.isAvailable) { onEvent(OptionsEvent.OnAvailableItemClicked(option)) }
            .padding(vertical = 8.dp)
            .testTag("options available ${option.productId}")
    ) {
        Text(option.name)
        // The price is formatted with a German decimal comma, so 4.5 becomes "4,50" inside
        // option_price, followed by a space and the duration label.
        Text(
            stringResource(R.string.option_price, String.format(Locale.GERMAN, "%.2f", option.chargedPrice)) +
                " " + option.durationLabel
        )
        option.legalInfoBullets.forEach { Text("• $it") }
        // The footnote button shows only when footnotes exist; it handles its own tap, so the
        // row's click does not fire with it.
        if (option.optionFootnotes.isNotEmpty()) {
            TextButton(onClick = { onEvent(OptionsEvent.OnAvailableItemFootnoteClicked(option)) }) {
                Text(stringResource(R.string.footnotes_title))
            }
        }
    }
}
