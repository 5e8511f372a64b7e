package obfuscated

/**
 * Another name for [Provides], the marker of a module's provider methods.
 */
typealias ProviderMethod = Provides
