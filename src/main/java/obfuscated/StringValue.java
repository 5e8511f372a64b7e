/*
 * String value that orders against other kinds of value by type rank, using the rank for byte 96,
 * and against other strings by length and then by content.
 */
package obfuscated;

import java.util.Arrays;

public final class StringValue extends CborValue {

    public final String value;

    public StringValue(String value) {
        this.value = value;
    }

    @Override
    public final int typeRank() {
        return CborValue.typeRankOf((byte) 96);
    }

    @Override
    public final int compareTo(Object obj) {
        CborValue cborValue = (CborValue) obj;
        int typeRank = cborValue.typeRank();
        int typeRankOf = CborValue.typeRankOf((byte) 96);
        if (typeRankOf != typeRank) {
            return typeRankOf - cborValue.typeRank();
        }
        // Equal rank is taken to mean the other value is a StringValue.
        StringValue stringValue = (StringValue) cborValue;
        // For example, "b" sorts before "aa" because length 1 is less than 2, while "ab" and "ac"
        // fall back to String.compareTo.
        return this.value.length() != stringValue.value.length() ? this.value.length() - stringValue.value.length() : this.value.compareTo(stringValue.value);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equal only to another StringValue with the same text; hashCode mixes in the same rank,
        // keeping the two consistent.
        return (obj != null && StringValue.class == obj.getClass()) && this.value.equals(((StringValue) obj).value);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Integer.valueOf(CborValue.typeRankOf((byte) 96)), this.value});
    }

    @Override
    public final String toString() {
        return StringHelper.concat(new StringBuilder("\""), this.value, "\"");
    }
}
