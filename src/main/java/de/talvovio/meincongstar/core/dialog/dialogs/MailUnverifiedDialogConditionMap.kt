package de.talvovio.meincongstar.core.dialog.dialogs

import obfuscated.Customer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits, per upstream Customer, whether the mail address is UNVERIFIED.
 */
class MailUnverifiedDialogConditionMap(
    val upstream: Flow<Customer>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) =
        upstream.collect(MailUnverifiedDialogConditionMapCollector(collector))
}
