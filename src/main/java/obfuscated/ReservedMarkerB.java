/*
 * Empty final class with no members, state or behaviour.
 */
package obfuscated;

public final class ReservedMarkerB {}
