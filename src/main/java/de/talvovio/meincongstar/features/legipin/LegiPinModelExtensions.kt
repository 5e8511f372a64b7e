package de.talvovio.meincongstar.features.legipin

import de.talvovio.meincongstar.core.network.mars.legipin.LegiPinChangeRequest
import de.talvovio.meincongstar.core.network.mars.legipin.LegiPinResponse
import retrofit2.HttpException

/**
 * The current screen's LegiPIN calls (customers/{customerId}/legipin), next to the older
 * Observable form [LegiPinModel.getLegiPinRx]. Callers switch to the IO dispatcher themselves.
 */

/**
 * The stored LegiPIN of the logged-in customer, or null when none is set (204 without a body).
 * Any other unsuccessful response throws [HttpException].
 */
suspend fun LegiPinModel.getLegiPin(): LegiPinResponse? {
    val response = protectedServices.getLegiPin(authModel.systemDataStore.getCustomerId())
    if (!response.isSuccessful) throw HttpException(response)
    return response.body()
}

/**
 * Replaces the stored LegiPIN by [newPin]. An unsuccessful response throws [HttpException]; a 400
 * carries the backend's message for the input field (see handleChangeLegiPinError).
 */
suspend fun LegiPinModel.updateLegiPin(newPin: String) {
    val response = protectedServices.changeLegiPin(
        authModel.systemDataStore.getCustomerId(),
        LegiPinChangeRequest(newPin)
    )
    if (!response.isSuccessful) throw HttpException(response)
}
