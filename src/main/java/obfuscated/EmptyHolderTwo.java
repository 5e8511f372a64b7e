/*
 * Empty final class that only implements ComponentMarker, adding no members.
 */
package obfuscated;

public final class EmptyHolderTwo implements ComponentMarker {}
