/*
 * Abstract description that makes subclasses supply a count, an enabled flag and a label.
 */
package obfuscated;

public abstract class Descriptor {
    public abstract int count();

    public abstract boolean enabled();

    public abstract String label();
}
