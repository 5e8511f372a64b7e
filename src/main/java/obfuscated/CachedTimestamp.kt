/*
 * Reads ColorTokens.current.timestamp once at construction and keeps it as a Long.
 */
package obfuscated

class CachedTimestamp {
  val timestamp: Long = ColorTokens.current.timestamp.toLong()
}
