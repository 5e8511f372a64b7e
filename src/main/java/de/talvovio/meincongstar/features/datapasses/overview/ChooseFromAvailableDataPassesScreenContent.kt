/*
 * Screen entry point that only delegates to ChooseFromAvailableDataPassesView.
 */
package de.talvovio.meincongstar.features.datapasses.overview

import androidx.compose.runtime.Composable

@Composable
internal fun ChooseFromAvailableDataPassesScreenContent() {
    ChooseFromAvailableDataPassesView()
}
