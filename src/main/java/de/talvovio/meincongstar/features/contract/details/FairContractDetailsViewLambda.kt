/*
 * Holds a composable lambda that draws only a toolbar, whose title stringResource looks up from
 * string resources for the current configuration on each composition.
 */
package de.talvovio.meincongstar.features.contract.details

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.components.fairtheme.toolbar.Toolbar

val FairContractDetailsViewLambda: @Composable () -> Unit = {
    Toolbar(title = stringResource(R.string.contract_details_card_toolbar_title))
}
