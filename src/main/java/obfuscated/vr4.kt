package obfuscated

/**
 * A shrunk name for [RetainedMarker]: the injector retains the instance.
 */
typealias vr4 = RetainedMarker
