package de.talvovio.meincongstar.core.dialog.dialogs

import de.talvovio.meincongstar.core.domain.MailVerificationState
import obfuscated.Customer2
import kotlinx.coroutines.flow.FlowCollector

class MailInvalidDialogConditionMapCollector(
    val downstream: FlowCollector<Boolean>
) : FlowCollector<Customer2> {
    override suspend fun emit(value: Customer2) {
        // Only INVALID emits true. UNVERIFIED and every other state emit false.
        return downstream.emit(value.mailVerificationState == MailVerificationState.INVALID)
    }
}
