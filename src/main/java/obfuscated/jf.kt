package obfuscated

/**
 * A shrunk name for [javax.inject.Singleton]: one instance of the class is kept.
 */
typealias jf = javax.inject.Singleton
