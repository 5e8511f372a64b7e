package obfuscated;

public final class Unused4 {
}
