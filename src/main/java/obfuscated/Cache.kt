package obfuscated

/** The HTTP response cache on disk, under the name some of its users import. */
typealias Cache = okhttp3.Cache
