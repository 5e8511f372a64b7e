package obfuscated

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

/**
 * A dashboard dialog's condition: a cold flow whose [block] emits whether the dialog is due, run
 * anew for each collector (as with `flow { }`).
 */
class DialogCondition(block: suspend FlowCollector<Boolean>.() -> Unit) : Flow<Boolean> by flow(block)
