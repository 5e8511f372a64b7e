/*
 * Rebuilds a StringPairRecord from a Google Play services SafeParcel: fields 1 and 2 are strings,
 * field 3 is an int, and any other field id is skipped.
 */
package obfuscated;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ParcelableCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int p = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        String str2 = null;
        int i = 0;
        while (parcel.dataPosition() < p) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits of the header as the field id, while the reader
            // helpers take the full header to find the field's size.
            char fieldId = (char) readInt;
            if (fieldId == 1) {
                str = SafeParcelReader.createString(parcel, readInt);
            } else if (fieldId == 2) {
                str2 = SafeParcelReader.createString(parcel, readInt);
            } else if (fieldId != 3) {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                i = SafeParcelReader.readInt(parcel, readInt);
            }
        }
        // Throws if the reads did not stop exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, p);
        // Fields that are absent keep their defaults: null strings and 0.
        return new StringPairRecord(str, str2, i);
    }

    @Override
    public final Object[] newArray(int i) {
        return new StringPairRecord[i];
    }
}
