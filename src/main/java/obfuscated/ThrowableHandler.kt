/*
 * Base for a Throwable-to-Unit transformer whose subclasses supply onError.
 */
package obfuscated

abstract class ThrowableHandler : Transformer2<Throwable, Unit> {
    abstract fun onError(throwable: Throwable)
}
