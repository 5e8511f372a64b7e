/*
 * Immutable pair of longs printed as start/end, so LongPair(5, 9) prints 5/9.
 */
package obfuscated;

public final class LongPair {
    public final long end;
    public final long start;

    public LongPair(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public final String toString() {
        return this.start + "/" + this.end;
    }
}
