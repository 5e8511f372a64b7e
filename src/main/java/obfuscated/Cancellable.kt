/*
 * Interface with one cancel method taking no arguments and returning nothing.
 */
package obfuscated

public interface Cancellable {
    public fun cancel()
}
