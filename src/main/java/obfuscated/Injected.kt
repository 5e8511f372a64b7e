package obfuscated

/**
 * One of the names under which the code marks an injectable field; it stands for
 * [javax.inject.Inject], the marker [DependencyInjector] looks for.
 */
typealias Injected = javax.inject.Inject
