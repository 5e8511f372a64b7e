package obfuscated;

/**
 * Declares no fields or methods and is never instantiated here.
 */
public final class Unused2 {
}
