package obfuscated

/** Another name for [RetainedMarker]: the injector keeps the first instance. */
typealias RetainedScope = RetainedMarker
