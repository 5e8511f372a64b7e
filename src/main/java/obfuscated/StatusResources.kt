/*
 * Maps each Status to an icon and a label resource. Both whens have no else branch, so a new
 * Status constant fails to compile until both get a branch.
 */
package obfuscated

import de.talvovio.ja.R
import de.talvovio.meincongstar.core.domain.Status
import de.talvovio.meincongstar.core.domain.Status.*

fun Status.statusIconRes(): Int = when (this) {
    // These three states share the pending-active icon.
    ORDERED, ACTIVATION_REQUESTED, DISPATCHED -> R.drawable.status_pending_active
    ACTIVE -> R.drawable.status_active
    // These seven states share the inactive icon.
    REJECTED, BLOCKED, INACTIVE, TERMINATED, CANCELED, NOT_AVAILABLE, DEFECT -> R.drawable.status_inactive
    // These nine states share the pending-inactive icon.
    BLOCK_REQUESTED, DEACTIVATION_REQUESTED, TERMINATION_PLACED, UNBLOCKING_REQUESTED, CANCELLATION_PLACED, EXPORTED, COMPLETED, CONTRACT_MIGRATED, ABORTED -> {
        R.drawable.status_pending_inactive
    }
}

fun Status.statusLabelRes(): Int = when (this) {
    // Unlike the icons, each state here has its own string.
    ORDERED -> R.string.ordered
    ACTIVE -> R.string.active
    REJECTED -> R.string.rejected
    BLOCKED -> R.string.blocked
    BLOCK_REQUESTED -> R.string.block_requested
    DEACTIVATION_REQUESTED -> R.string.deactivation_requested
    INACTIVE -> R.string.inactive
    TERMINATION_PLACED -> R.string.termination_placed
    UNBLOCKING_REQUESTED -> R.string.unblocking_requested
    TERMINATED -> R.string.terminated
    ACTIVATION_REQUESTED -> R.string.activation_requested
    DISPATCHED -> R.string.dispatched
    CANCELLATION_PLACED -> R.string.cancellation_placed
    CANCELED -> R.string.canceled
    NOT_AVAILABLE -> R.string.not_available
    DEFECT -> R.string.defect
    EXPORTED -> R.string.exported
    COMPLETED -> R.string.completed
    CONTRACT_MIGRATED -> R.string.contract_migrated
    ABORTED -> R.string.aborted
}
