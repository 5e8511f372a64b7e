package obfuscated

/**
 * Another name for [de.talvovio.meincongstar.shared.util.StringHasher].
 */
typealias StringHasher = de.talvovio.meincongstar.shared.util.StringHasher
