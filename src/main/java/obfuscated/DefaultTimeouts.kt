/*
 * Copies the minimum and maximum timeouts in milliseconds from TimeoutDefaults.spec when an
 * instance is built.
 */
package obfuscated

class DefaultTimeouts {
    val minTimeoutMillis: Long = TimeoutDefaults.spec.minTimeoutMillis
    val maxTimeoutMillis: Long = TimeoutDefaults.spec.maxTimeoutMillis
}
