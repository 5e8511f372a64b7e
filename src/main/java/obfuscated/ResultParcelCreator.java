/*
 * Rebuilds a ResultParcel from a Parcel. It reads field headers until the data position reaches
 * the bound from SafeParcelReader.p. It keeps an int and a string chosen by field number, calls
 * SafeParcelReader.h with that bound, and then builds the result.
 */
package obfuscated;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ResultParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String str = null;
        int end = SafeParcelReader.p(parcel);
        // Fields absent from the parcel leave code at 0 and str null.
        int code = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the header's low 16 bits as the field number, so a header of
            // 0x00040001 gives field 1.
            char c = (char) header;
            // Field 1 holds the int value, field 2 the string; others are skipped.
            if (c == 1) {
                code = SafeParcelReader.l(parcel, header);
            } else if (c != 2) {
                SafeParcelReader.o(parcel, header);
            } else {
                str = SafeParcelReader.d(parcel, header);
            }
        }
        SafeParcelReader.h(parcel, end);
        return new ResultParcel(code, str);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ResultParcel[size];
    }
}
