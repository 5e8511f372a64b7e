/*
 * Both equals and hashCode always throw NullPointerException through throw null.
 */
package obfuscated;

public final class NoEqualityValue {
    @Override
    public final boolean equals(Object obj) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
