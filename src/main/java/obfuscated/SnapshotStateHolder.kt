/*
 * Value holder that also exposes its matching policy and its current derived-state record.
 */
package obfuscated

import androidx.compose.runtime.DerivedSnapshotState

internal interface SnapshotStateHolder<T> : ValueHolderBase<T> {
    fun policy(): Matcher<T>
    fun getCurrentRecord(): DerivedSnapshotState.a
}
