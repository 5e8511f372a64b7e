/*
 * Holds one shared n36 built with "StdlibClassFinder"; @JvmField exposes it as a static field.
 */
package obfuscated

@JvmField
val logger: n36 = n36("StdlibClassFinder")
