package obfuscated

/**
 * Another name for [de.talvovio.meincongstar.injection.ApplicationScope].
 */
typealias ApplicationScope = de.talvovio.meincongstar.injection.ApplicationScope
