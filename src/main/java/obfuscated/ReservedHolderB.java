/*
 * Final class with no fields, constructors or methods of its own.
 */
package obfuscated;

public final class ReservedHolderB {
}
