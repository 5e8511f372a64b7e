package de.talvovio.meincongstar.core.tracking

/**
 * The short forms the screens call on Tracking: a page view with its content groups, and an
 * action event with its tag, type and the screen tag as description.
 */
fun Tracking.trackView(contentGroups: List<String>) = trackViewEvent(contentGroups)

fun Tracking.trackViewWithGroups(contentGroups: List<String>) = trackViewEvent(contentGroups)

fun Tracking.trackEvent(eventTag: String, eventType: TrackingEventType, screenTag: String) =
    trackEventWithParams(eventTag, eventType, screenTag)

fun Tracking.trackContentGroups(contentGroups: List<String>) = trackViewEvent(contentGroups)
