/*
 * Final class that declares no members, so only the default constructor exists.
 */
package obfuscated;

public final class EmptyHolder5 {
}
