/*
 * Holds a single nullable Integer value that can be changed.
 */
package obfuscated;

public final class IntHolder {

    public Integer value;
}
