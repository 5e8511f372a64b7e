/*
 * Screen entry point that only delegates to the no-argument DataPassBookingSuccessView overload.
 */
package de.talvovio.meincongstar.features.datapasses.success

import androidx.compose.runtime.Composable

@Composable
internal fun DataPassBookingSuccessScreenContent() {
    DataPassBookingSuccessView()
}
