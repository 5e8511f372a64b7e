/*
 * Gets TelephonyDetailViewModel from the screen in LocalScreen and passes it to
 * TelephonyDetailView. The view model is tied to the screen rather than created by the view.
 */
package de.talvovio.meincongstar.features.consumption.balance

import androidx.compose.runtime.Composable
import de.talvovio.meincongstar.core.ui.LocalScreen
import obfuscated.TelephonyDetailViewModel
import de.talvovio.meincongstar.core.ui.viewModels

internal object TelephonyDetailScreenContent {
    @Composable
    operator fun invoke() {
        val screen = LocalScreen.current
        TelephonyDetailView(
            viewModel = screen.viewModels<TelephonyDetailViewModel>().value
        )
    }
}
