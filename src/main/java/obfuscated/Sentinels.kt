/*
 * A unique object, told apart from all other values by identity.
 */
package obfuscated

val SENTINEL = Any();
