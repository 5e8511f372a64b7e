/*
 * Contract for a participant in Compose text selection. It exposes an anchor, a cross status,
 * start and end values, and index, offset and length. It builds a Long-keyed map for a given
 * anchor and accepts a change callback. isSameAs lets callers tell two handlers apart.
 */
package obfuscated

import androidx.compose.foundation.text.selection.CrossStatus
import androidx.compose.foundation.text.selection.c
import androidx.compose.foundation.text.selection.d

public interface SelectionHandler {
    public val anchor: d

    public val crossStatus: CrossStatus

    public val end: c

    public abstract fun getHandleEnd(): c

    public abstract fun getHandleStart(): c

    public abstract fun getIndex(): Int

    public abstract fun getLength(): Int

    public abstract fun getOffset(): Int

    public abstract fun getSelectionMap(anchor: d): Map<Long, d>

    public abstract fun getStart(): c

    public fun isActive(): Boolean

    public abstract fun isSameAs(other: SelectionHandler): Boolean

    public abstract fun onSelectionChange(onChange: (c) -> Unit)
}
