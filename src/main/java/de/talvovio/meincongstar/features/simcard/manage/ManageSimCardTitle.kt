/*
 * Composable SIM management toolbar; it passes Toolbar the title's resource id rather than a
 * resolved string.
 */
package de.talvovio.meincongstar.features.simcard.manage

import androidx.compose.runtime.Composable
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.components.fairtheme.toolbar.Toolbar

@Composable
fun ManageSimCardTitle() {
    Toolbar(R.string.manage_sim_title)
}
