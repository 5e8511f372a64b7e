/*
 * Groups seven values passed together as one object; all are fixed after construction except
 * pendingChanges, which can be reassigned.
 */
package obfuscated

import androidx.compose.runtime.collection.IdentityArraySet

class ComposeSnapshotState(
    val scope: SnapshotScope<Any>,
    val key: Any,
    val owner: Location,
    val composer: androidx.compose.runtime.m,
    val slots: SlotReader,
    var pendingChanges: List<Pair<RecomposeScope, IdentityArraySet<Any>>>,
    val context: ContractFactory
)
