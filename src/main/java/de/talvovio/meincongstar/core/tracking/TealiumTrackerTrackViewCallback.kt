/*
 * Sends one view, with its name and parameters, to whichever Tealium instance invokes it.
 */
package de.talvovio.meincongstar.core.tracking

import com.tealium.core.Tealium
import com.tealium.dispatcher.TealiumView

class TealiumTrackerTrackViewCallback(
    private val name: String,
    private val params: Map<String, Any?>
) : (Tealium) -> Unit {
    override fun invoke(instance: Tealium) {
        instance.track(TealiumView(name, params))
    }
}
