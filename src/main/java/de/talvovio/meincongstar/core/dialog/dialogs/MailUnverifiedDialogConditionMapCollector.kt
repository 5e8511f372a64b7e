package de.talvovio.meincongstar.core.dialog.dialogs

import de.talvovio.meincongstar.core.domain.MailVerificationState
import obfuscated.Customer2
import kotlinx.coroutines.flow.FlowCollector

class MailUnverifiedDialogConditionMapCollector(
    val downstream: FlowCollector<Boolean>
) : FlowCollector<Customer2> {
    override suspend fun emit(value: Customer2) {
        // Only UNVERIFIED emits true. INVALID is handled separately and emits false here.
        return downstream.emit(value.mailVerificationState == MailVerificationState.UNVERIFIED)
    }
}
