/*
 * Declares no members, so implementing it adds only a type.
 */
package obfuscated

interface Marker6
