package obfuscated

/**
 * One of the names under which the code marks an injectable constructor or field; all of them
 * stand for [javax.inject.Inject], the marker [DependencyInjector] looks for.
 */
typealias ViewModelInject = javax.inject.Inject
