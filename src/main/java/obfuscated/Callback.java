/*
 * Single-method callback that receives one result of type T.
 */
package obfuscated;

public interface Callback<T> {
    void onResult(T result);
}
