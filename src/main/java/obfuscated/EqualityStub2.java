/*
 * Class whose equals and hashCode both throw NullPointerException on every call.
 */
package obfuscated;

public final class EqualityStub2 {
    @Override
    public final boolean equals(Object other) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
