package obfuscated

/**
 * Marks a class that the injector builds (on the class, as a note) or the constructor it builds it
 * with; on a constructor [DependencyInjector] treats it like [javax.inject.Inject].
 */
@Target(AnnotationTarget.CLASS, AnnotationTarget.CONSTRUCTOR)
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class Injectable
