/*
 * Rebuilds a KeyValueParcel from a Parcel by scanning field headers up to the end position
 * returned by p. It keeps two string fields as key and value, and newArray supplies typed arrays
 * for Parcelable.
 */
package obfuscated;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class KeyValueParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int p = SafeParcelReader.p(parcel);
        String str = null;
        String str2 = null;
        while (parcel.dataPosition() < p) {
            int readInt = parcel.readInt();
            // The cast keeps the header's low 16 bits as the field id: id 2 becomes key, 3 becomes
            // value, any other id goes to o, and absent fields stay null.
            char c = (char) readInt;
            if (c == 2) {
                str = SafeParcelReader.d(parcel, readInt);
            } else if (c != 3) {
                SafeParcelReader.o(parcel, readInt);
            } else {
                str2 = SafeParcelReader.d(parcel, readInt);
            }
        }
        SafeParcelReader.h(parcel, p);
        KeyValueParcel keyValueParcel = new KeyValueParcel(0);
        keyValueParcel.key = str;
        keyValueParcel.value = str2;
        return keyValueParcel;
    }

    @Override
    public final Object[] newArray(int i) {
        return new KeyValueParcel[i];
    }
}
