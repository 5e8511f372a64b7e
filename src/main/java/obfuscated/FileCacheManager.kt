package obfuscated

/** The manager of the app's cached files, under the name some of its users import. */
typealias FileCacheManager = de.talvovio.meincongstar.shared.util.FileCacheManager
