/*
 * Both equals and hashCode always throw NullPointerException, because throwing null raises one, so
 * instances cannot be compared or hashed.
 */
package obfuscated;

public final class UnsupportedValue {

    @Override public final boolean equals(Object object) {
        throw null;
    }

    @Override public final int hashCode() {
        throw null;
    }
}
