package obfuscated

/** The clock that "now" is read from where the code uses java.time (ZonedDateTime.now(clock), ...). */
typealias AppClock = java.time.Clock
