/*
 * Final class that declares no members.
 */
package obfuscated;

public final class EmptyHolder {};
