/*
 * Empty object declaration, giving one shared instance with no members.
 */
package obfuscated

object Singleton
