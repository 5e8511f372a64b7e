/*
 * Reads the customer's birthday, returning null when no customer is given.
 */
package de.talvovio.meincongstar.features.legipin

import java.time.LocalDate
import obfuscated.Customer

object BirthDateSelector : (Customer?) -> LocalDate? {
    override fun invoke(customer: Customer?): LocalDate? =
        customer?.birthday
}
