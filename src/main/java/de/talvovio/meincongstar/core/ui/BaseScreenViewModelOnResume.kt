/*
 * Suspends while the customer repository fetches the customer.
 */
package de.talvovio.meincongstar.core.ui

import obfuscated.BaseScreenViewModel

suspend fun BaseScreenViewModel.onResumeFetchCustomer() {
    customerRepository.fetchCustomer()
}
