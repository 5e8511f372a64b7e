/*
 * Parcelable value of four ints and a long timestamp. It writes each field behind a numbered
 * header and has a CREATOR for reading it back.
 */
package obfuscated;

import android.os.Parcel;
import android.os.Parcelable;

public final class PackedRecord extends ParcelableBase {
    public static final Parcelable.Creator<PackedRecord> CREATOR = new PackedRecordCreator();
    public final int firstValue;
    public final int secondValue;
    public final int thirdValue;
    public final int fourthValue;
    public final long timestamp;

    public PackedRecord(int firstValue, int secondValue, int thirdValue, int fourthValue, long timestamp) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
        this.timestamp = timestamp;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // beginHeader returns the start position, and finishHeader needs that position once all
        // fields are written.
        int start = ParcelWriter.beginHeader(parcel, 20293);
        // Each field is preceded by a header with its field number (1 to 5) and its size in bytes:
        // 4 for the ints and 8 for the long.
        ParcelWriter.writeFieldHeader(parcel, 1, 4);
        parcel.writeInt(this.firstValue);
        ParcelWriter.writeFieldHeader(parcel, 2, 4);
        parcel.writeInt(this.secondValue);
        ParcelWriter.writeFieldHeader(parcel, 3, 4);
        parcel.writeInt(this.thirdValue);
        ParcelWriter.writeFieldHeader(parcel, 4, 4);
        parcel.writeInt(this.fourthValue);
        ParcelWriter.writeFieldHeader(parcel, 5, 8);
        parcel.writeLong(this.timestamp);
        ParcelWriter.finishHeader(parcel, start);
    }
}
