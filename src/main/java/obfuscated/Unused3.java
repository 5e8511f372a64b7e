package obfuscated;

public final class Unused3 {}
