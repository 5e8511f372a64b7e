/*
 * Empty marker; TypeSystemContext.typeConstructor returns it and getConstructorArgument accepts
 * it.
 */
package obfuscated

public interface TypeConstructorMarker
