package de.talvovio.meincongstar.core.tracking

/**
 * The kind of a tracked event, sent as its "event_type". Impressions are views and go through
 * Tracking.trackViewEvent.
 */
enum class TrackingEventType(val value: String) {
    Impression("impression"),
    Action("action"),
    Transaction("transaction"),
    ProcessFailure("process_failure"),
    TechnicalFailure("technical_failure"),
}
