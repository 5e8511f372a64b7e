/*
 * Empty interface with a nested Marker interface that is also empty.
 */
package obfuscated;

public interface Tagged {

    public interface Marker {
    }
}
