/*
 * Immutable snapshot of one selection handle: its position, anchor and visibility.
 */
package obfuscated

import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.selection.SelectionHandleAnchor

internal data class SelectionHandleInfo(
    val handle: Handle,
    val position: ta3,
    val anchor: SelectionHandleAnchor,
    val visible: Boolean,
)
