/*
 * Callback with separate hooks for a result of type R and an error of type E.
 */
package obfuscated

public interface ResultCallback<R, E> {
    public fun onError(error: E)

    public fun onResult(result: R)
}
