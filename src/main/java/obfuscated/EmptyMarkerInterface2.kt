/*
 * Declares a public interface with no members and no supertypes.
 */
package obfuscated

public interface EmptyMarkerInterface2
