/*
 * Emits true for each Customer whose mailVerificationState is INVALID, and false otherwise. Every
 * upstream value produces one emission, so repeats are not filtered.
 */
package de.talvovio.meincongstar.core.dialog.dialogs

import de.talvovio.meincongstar.core.domain.MailVerificationState
import obfuscated.Customer
import kotlinx.coroutines.flow.FlowCollector

class MailInvalidDialogConditionMapCollector(
    val downstream: FlowCollector<Boolean>
) : FlowCollector<Customer> {
    override suspend fun emit(value: Customer) {
        return downstream.emit(value.mailVerificationState == MailVerificationState.INVALID)
    }
}
