/*
 * Declares one accessor that returns a name as a String.
 */
package obfuscated;

public interface Named2 {
    String getName();
}
