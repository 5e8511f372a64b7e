/*
 * Holds a no-argument composable lambda that only renders DataPassCheckoutView, adding no state or
 * parameters.
 */
package de.talvovio.meincongstar.features.datapasses.checkout

import androidx.compose.runtime.Composable

/**
 * As a value rather than a function, it can be passed wherever a composable lambda is expected.
 */
internal val DataPassCheckoutScreenComposable: @Composable () -> Unit = {
    DataPassCheckoutView()
}
