package de.talvovio.meincongstar.core.tracking

/**
 * The short forms the screens call on Tracking: a page view with its content groups, and an
 * action event with its tag, type and the screen tag as description.
 */
fun Tracking.trackView(contentGroups: List<String>) = trackViewEvent(contentGroups)

fun Tracking.trackViewWithGroups(contentGroups: List<String>) = trackViewEvent(contentGroups)

fun Tracking.trackViewWithGroups(category: List<String>, customDimensions: Map<String, Any>) =
    trackViewEvent(category, customDimensions)

fun Tracking.trackEvent(eventTag: String, eventType: TrackingEventType, screenTag: String) =
    trackEventWithParams(eventTag, eventType, screenTag)

fun Tracking.trackContentGroups(contentGroups: List<String>) = trackViewEvent(contentGroups)

/**
 * An event with numbered details (event_detail_1, event_detail_2, ...), of any type (impressions
 * included).
 */
fun Tracking.trackEvent(
    eventId: String,
    description: String,
    details: List<String>,
    eventType: TrackingEventType
) = trackEventSimple(
    eventId,
    eventType,
    description,
    details.mapIndexed { index, detail -> "event_detail_${index.inc()}" to detail }.toMap()
)
