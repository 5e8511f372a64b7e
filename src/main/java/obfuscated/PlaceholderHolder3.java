package obfuscated;

/** @noinspection PublicConstructor*/
public final class PlaceholderHolder3 {
}
