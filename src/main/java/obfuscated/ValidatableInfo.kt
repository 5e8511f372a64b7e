/*
 * Holds one flag saying whether the validated item is required.
 */
package obfuscated

data class ValidatableInfo(val isRequired: Boolean)
