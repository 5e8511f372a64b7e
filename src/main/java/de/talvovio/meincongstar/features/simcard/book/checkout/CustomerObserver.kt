/*
 * Stores the loaded customer in the model, which feeds it into the checkout view state.
 */
package de.talvovio.meincongstar.features.simcard.book.checkout

import obfuscated.Customer

class CustomerObserver(
    private val model: BookSimCardCheckoutViewModel
) : (Customer) -> Unit {
    override fun invoke(customer: Customer) {
        model.customer.value = customer
    }
}
