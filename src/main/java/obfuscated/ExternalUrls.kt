package obfuscated

/** Opens web links; the class is de.talvovio.meincongstar.shared.util.ExternalUrls. */
typealias ExternalUrls = de.talvovio.meincongstar.shared.util.ExternalUrls
