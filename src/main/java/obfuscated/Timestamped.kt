/*
 * Scoped value that carries only a Long timestamp.
 */
package obfuscated

class Timestamped(val timestamp: Long) : Scoped
