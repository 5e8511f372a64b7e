/*
 * Renders the shared Toolbar titled with the data_consumption_details string, wrapped in an object
 * that can be called as a composable.
 */
package de.talvovio.meincongstar.features.consumption.balance

import androidx.compose.runtime.Composable
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.components.fairtheme.toolbar.Toolbar
import androidx.compose.ui.res.stringResource

internal object SmsTelephonyDetailToolbar {
    @Composable
    operator fun invoke() {
        Toolbar(
            title = stringResource(R.string.data_consumption_details)
        )
    }
}
