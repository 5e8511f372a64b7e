/*
 * Implements Marker and adds no members of its own.
 */
package obfuscated

class NoOpImpl : Marker
