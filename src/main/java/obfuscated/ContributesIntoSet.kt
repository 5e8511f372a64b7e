package obfuscated

/**
 * Marks a class that is one element of a multibound set (e.g. one of the HTTP client's
 * interceptors). A marker only: the module that builds the set (e.g. [NetworkModule]) names the
 * class itself.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class ContributesIntoSet
