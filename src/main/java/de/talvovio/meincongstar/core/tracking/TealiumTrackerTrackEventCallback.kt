package de.talvovio.meincongstar.core.tracking

import obfuscated.AnalyticsEvent

/**
 * Wraps one event so it can be handed to runWithTealium; name and params are sent unchanged.
 */
class TealiumTrackerTrackEventCallback(
    private val name: String,
    private val params: Map<String, Any?>
) : (com.tealium.core.a) -> Unit {
    override fun invoke(instance: com.tealium.core.a) {
        instance.a(AnalyticsEvent(name, params))
    }
}
