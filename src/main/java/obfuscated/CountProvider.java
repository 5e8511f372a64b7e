/*
 * Interface with a single method that returns an int count.
 */
package obfuscated;

public interface CountProvider {
    int count();
}
