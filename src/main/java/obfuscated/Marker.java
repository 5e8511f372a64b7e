/*
 * Declares no members, so implementing it only adds a type tag.
 */
package obfuscated;

public interface Marker {
}
