/*
 * Decides where a top-up deep link leads: it publishes StartScreen with the link's type only for a
 * prepaid selected contract, and any failure, including a non-prepaid contract, is logged and ends
 * in Closed.
 */
package de.talvovio.meincongstar.features.topup

import android.os.Bundle
import de.talvovio.meincongstar.core.domain.ProductType
import de.talvovio.meincongstar.core.util.firstNotNull
import obfuscated.Logger

suspend fun TopUpDeeplinkViewModel.openDeepLink(type : String?) {
    try {
        val selectedContract = this.selectedContract.firstNotNull()
        if (selectedContract.product.productType != ProductType.PRE_PAID) {
            throw RuntimeException("Topup deep link should not be opened for POSTPAID contracts")
        }

        // The bundle stays empty when type is null, so the next screen sees a "type" key only when
        // the link carried one.
        val args = Bundle().apply {
            type?.let {
                putString("type", it)
            }
        }
        screenState.value = TopUpDeeplinkViewModel.StartDestination.StartScreen(args)

    } catch (exception: Throwable) {
        Logger.error(exception, "Unable to open topup deep link: ${exception.message}")
        screenState.value = TopUpDeeplinkViewModel.StartDestination.Closed
    }
}
