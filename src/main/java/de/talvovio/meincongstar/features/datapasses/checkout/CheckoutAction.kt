/*
 * Defines the user actions the checkout flow handles as one sealed type; only the cancel click
 * carries data, an optional parsed error response.
 */
package de.talvovio.meincongstar.features.datapasses.checkout

import de.talvovio.meincongstar.core.network.StandardErrorResponse

sealed class CheckoutAction {
    data object OnOrderButtonClick : CheckoutAction()

    data class CancelBookingClick(
        val error: StandardErrorResponse?,
    ) : CheckoutAction()

    data object RetryBookingClick : CheckoutAction()

    data object OnTopUpClick : CheckoutAction()

    data object OnCancelTopUpClick : CheckoutAction()

    data object OnInfoMessagePositiveButtonClick : CheckoutAction()
}
