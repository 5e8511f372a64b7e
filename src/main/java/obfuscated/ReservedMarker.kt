/*
 * Declares an empty public class with no members, state or behavior.
 */
package obfuscated

public class ReservedMarker
