package obfuscated

/**
 * Marks a class whose provider, once [DependencyInjector.resolve] created it, is shared with every
 * injector (root and screen children), so a retained instance is the same everywhere.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class GlobalDependency
