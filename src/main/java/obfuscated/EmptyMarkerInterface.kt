/*
 * Declares an interface that adds no members of its own to Named.
 */
package obfuscated

public interface EmptyMarkerInterface : Named
