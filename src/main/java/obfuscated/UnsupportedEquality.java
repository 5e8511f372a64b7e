/*
 * Final class with no fields that overrides both equals and hashCode.
 */
package obfuscated;

public final class UnsupportedEquality {
    @Override
    public final boolean equals(Object obj) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
