/*
 * Reports whether the customer's locks are set, treating any missing value as unlocked.
 */
package de.talvovio.meincongstar.features.legipin

import obfuscated.Customer

object ContactDataLockedSelector : (Customer?) -> Boolean {
    override fun invoke(customer: Customer?): Boolean =
        customer?.locks?.locked ?: false
}
