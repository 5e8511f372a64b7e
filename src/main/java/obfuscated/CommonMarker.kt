/*
 * Marker interface that declares no members of its own beyond Annotatable.
 */
package obfuscated

public interface CommonMarker : Annotatable
