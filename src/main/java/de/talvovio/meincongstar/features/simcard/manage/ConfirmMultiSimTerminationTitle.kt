/*
 * Composable toolbar for the multi-SIM termination confirmation, showing its title resolved from
 * string resources.
 */
package de.talvovio.meincongstar.features.simcard.manage

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.components.fairtheme.toolbar.Toolbar

@Composable
fun ConfirmMultiSimTerminationTitle() {
    Toolbar(stringResource(R.string.confirm_multisim_termination_title))
}
