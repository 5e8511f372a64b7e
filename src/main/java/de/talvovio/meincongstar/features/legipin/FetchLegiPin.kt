/*
 * Loads the customer and the Legi-PIN concurrently, then publishes both to the view model,
 * substituting a not-set string resource when no PIN comes back.
 */
package de.talvovio.meincongstar.features.legipin

import de.talvovio.ja.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.fetchLegiPin(
    viewModel: LegiPinViewModel
) {
    val customer = async {
        viewModel.customerRepository.fetchCustomerMaxAge()
    }

    val legiPin =
        withContext(Dispatchers.IO) {
            viewModel.legiPinModel.getLegiPin()
        }

    // The await rethrows a failure from the customer fetch.
    viewModel.customerFlow.value = customer.await()
    viewModel.legiPinText.value = legiPin
        ?.legiPin
        ?: viewModel.context.getString(R.string.legi_pin_not_set)
}
