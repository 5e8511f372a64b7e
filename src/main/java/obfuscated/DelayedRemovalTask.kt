/*
 * When its delay runs out, removes itself from layoutModel.x, forwards viewInfo's non-null
 * behaviors and actions, then calls o with viewInfo and the current state.
 */
package obfuscated

import com.urbanairship.android.layout.model.BaseModel
import com.urbanairship.android.layout.model.g

class DelayedRemovalTask(
    @JvmField val layoutModel: g,
    @JvmField val viewInfo: ViewInfo,
    delay: Long
) : TimedTask(delay) {

    override fun run() {
        layoutModel.x.remove(this)

        viewInfo.behaviors?.let { layoutModel.m(it) }
        viewInfo.actions?.let { BaseModel.k(layoutModel, it) }

        layoutModel.o(
            viewInfo,
            layoutModel.r.b.b.value as LayoutState.Snapshot
        )
    }
}
