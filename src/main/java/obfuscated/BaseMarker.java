/*
 * Empty abstract class: it declares no members and cannot be instantiated.
 */
package obfuscated;

public abstract class BaseMarker {}
