/*
 * Final ExtensionBase subclass that declares no members of its own.
 */
package obfuscated;

public final class EmptyExtension extends ExtensionBase {
}
