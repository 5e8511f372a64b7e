/*
 * Empty final class with no fields or methods and no state.
 */
package obfuscated;

public final class EmptyHolderFour {}
