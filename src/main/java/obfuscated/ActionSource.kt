/*
 * Sealed subtype of SourceType, so every implementation must sit in this module and package.
 */
package obfuscated

sealed interface ActionSource : SourceType
