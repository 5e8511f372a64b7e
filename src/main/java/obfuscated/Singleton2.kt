package obfuscated

/**
 * A name under which the code marks a class whose one instance is kept; it stands for
 * [javax.inject.Singleton], a scope that [DependencyInjector] retains like [RetainedMarker].
 */
typealias Singleton2 = javax.inject.Singleton
