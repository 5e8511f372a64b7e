/*
 * Empty interface with no members, used only as a type.
 */
package obfuscated;

public interface Marker3 {
}
