/*
 * Adds no members to `Marker`; it only introduces a distinct type.
 */
package obfuscated

interface ObservableMarker : Marker
