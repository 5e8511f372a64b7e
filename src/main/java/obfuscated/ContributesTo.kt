package obfuscated

/**
 * Marks a class that contributes a binding to the application's dependency graph. A marker only:
 * the module that installs the binding (e.g. [NetworkModule]) names the class itself.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class ContributesTo
