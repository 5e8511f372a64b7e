package obfuscated

/**
 * Another name for [javax.inject.Singleton]: one instance of the class is kept.
 */
typealias SingletonScope = javax.inject.Singleton
