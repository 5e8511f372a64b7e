package obfuscated

/**
 * A name under which the code marks a provider whose first result is kept; it stands for
 * [javax.inject.Singleton], a scope that [DependencyInjector] retains like [RetainedMarker].
 */
typealias ScopeMarker = javax.inject.Singleton
