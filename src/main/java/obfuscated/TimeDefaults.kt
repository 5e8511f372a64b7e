/*
 * Holds a default timestamp color taken from the secondary color token.
 */
package obfuscated

class TimeDefaults {
	val timestamp = ColorTokens.colors.secondary
}
