/*
 * Final class with no fields that overrides equals and hashCode.
 */
package obfuscated;

public final class UnsupportedEquality2 {

    @Override
    public final boolean equals(Object other) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
