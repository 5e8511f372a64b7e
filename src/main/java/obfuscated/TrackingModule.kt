package obfuscated

/**
 * The tracking parts (Tracking, TealiumTracker, AnalyticsConfig, FirebaseCrashlyticsWrapper) are
 * all built through their injectable constructors and kept by their scope annotations, so this
 * module, installed with the others at start, has nothing of its own to provide.
 */
class TrackingModule
