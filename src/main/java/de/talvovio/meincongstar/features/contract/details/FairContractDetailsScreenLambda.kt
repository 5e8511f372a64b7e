/*
 * Holds a parameterless composable lambda that renders only FairContractDetailsView.
 */
package de.talvovio.meincongstar.features.contract.details

import androidx.compose.runtime.Composable

val FairContractDetailsScreenLambda: @Composable () -> Unit = {
    FairContractDetailsView()
}
