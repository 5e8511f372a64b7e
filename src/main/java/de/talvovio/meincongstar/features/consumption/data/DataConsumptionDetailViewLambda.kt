/*
 * Composable lambda that renders only a toolbar, titled with the data consumption details string
 * resource from the current composition.
 */
package de.talvovio.meincongstar.features.consumption.data

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.components.fairtheme.toolbar.Toolbar

public val DataConsumptionDetailViewLambda: @Composable () -> Unit = {
    Toolbar(stringResource(R.string.data_consumption_details))
}
