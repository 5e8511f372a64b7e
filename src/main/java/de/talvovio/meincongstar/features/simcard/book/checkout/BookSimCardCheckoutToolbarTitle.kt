/*
 * Shows the checkout screen's toolbar with the SIM card booking title from string resources.
 */
package de.talvovio.meincongstar.features.simcard.book.checkout

import androidx.compose.runtime.Composable
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.components.fairtheme.toolbar.Toolbar

@Composable
fun BookSimCardCheckoutToolbarTitle() {
    Toolbar(titleRes = R.string.book_sim_card_title)
}
