package obfuscated

/** The app's clock, under the name most of its callers import; one class, one binding. */
typealias Clock = de.talvovio.meincongstar.shared.util.Clock
