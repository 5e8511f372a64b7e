/*
 * Single-method source that returns a value of type T from get.
 */
package obfuscated;

public interface Supplier<T> {
   T get();
}
