/*
 * Single-method contract that turns a Scope2 into a result Object.
 */
package obfuscated;

public interface Transformer<T> {
   Object transform(final Scope2 p0);
}
