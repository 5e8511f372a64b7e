package obfuscated;

import java.util.Arrays;

/**
 * Pairs an index with a text.
 */
public final class IndexedText {

    /**
     * The index of the text
     */
    public final int index;

    /**
     * The text to be referenced
     */
    public final CharSequence text;

    /**
     * Text may be null; equals and hashCode both handle a null text.
     */
    public IndexedText(int i, CharSequence charSequence) {
        this.index = i;
        this.text = charSequence;
    }

    /**
     * Compares two {@link IndexedText} instances to check whether they are the same.
     * They are the same if they're both instances of the class, if they have the same
     * index and if their texts String representation are the same or if both of the texts
     * are null.
     * @param obj the object to be compared with
     * @return whether they are the same
     */
    @Override
    public final boolean equals(Object obj) {
        boolean z = true;
        if (!(obj instanceof IndexedText)) {
            return false;
        }
        IndexedText categorizedText = (IndexedText) obj;
        if (this.index != categorizedText.index) {
            return false;
        }
        CharSequence charSequence = this.text;
        boolean z2 = charSequence == null;
        CharSequence charSequence2 = categorizedText.text;
        if (z2) {
            if (charSequence2 != null) {
                z = false;
            }
            return z;
        }
        // Compares by toString, so a String and a StringBuilder holding "ab" with the same index
        // are equal. A null text on the other side gives false.
        return charSequence.toString().equals(charSequence2 != null ? charSequence2.toString() : null);
    }

    /**
     * Hashes the index and the String representation of the text
     * @return the hash code
     */
    @Override
    public final int hashCode() {
        CharSequence charSequence = this.text;
        // Hashes toString rather than the CharSequence itself, so objects equal under equals get
        // equal hashes.
        return Arrays.hashCode(new Object[]{Integer.valueOf(this.index), charSequence != null ? charSequence.toString() : null});
    }
}
