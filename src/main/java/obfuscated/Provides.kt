package obfuscated

/**
 * Marks a method of a module installed with [DependencyInjector.installModule] as the provider of
 * its return type (qualified by the method's qualifier annotations).
 *
 * [ignoreOverrideAttempts]: this provider may stand for a type that has an injectable
 * constructor, and later registrations under the same key are dropped instead of failing.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class Provides(val ignoreOverrideAttempts: Boolean = false)
