/*
 * Composable lambda that renders DataConsumptionDetailView with no arguments.
 */
package de.talvovio.meincongstar.features.consumption.data

import androidx.compose.runtime.Composable

public val DataConsumptionDetailScreenLambda: @Composable () -> Unit = {
    DataConsumptionDetailView()
}
