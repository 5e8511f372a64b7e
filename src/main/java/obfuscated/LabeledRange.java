/*
 * Immutable value pairing a label with int start and end bounds and an optional group index.
 */
package obfuscated;

public final class LabeledRange {
    public final String label;
    public final int start;
    public final int end;
    public final int groupIndex;

    public LabeledRange(int start, int end, String label) {
        this.label = label;
        this.start = start;
        this.end = end;
        // The three-argument form marks the range as ungrouped with -1.
        this.groupIndex = -1;
    }

    public LabeledRange(int start, int end, int groupIndex, String label) {
        this.label = label;
        this.start = start;
        this.end = end;
        this.groupIndex = groupIndex;
    }
}
