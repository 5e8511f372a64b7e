/*
 * Final subclass of BaseContainer that adds no members of its own.
 */
package obfuscated;

public final class AppBaseMarker extends BaseContainer {}
