/*
 * Reads a BooleanStatus from a parcel; the value returned by p bounds the loop that reads field
 * headers one by one.
 */
package obfuscated;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StatusCreator2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int p = SafeParcelReader.p(parcel);
        boolean z = false;
        while (parcel.dataPosition() < p) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits of the header as the field id.
            switch ((char) readInt) {
                case 1:
                    // Field 1 holds the boolean; if it never appears, the status is built with
                    // false.
                    z = SafeParcelReader.i(parcel, readInt);
                    break;
                default:
                    // Unknown fields are passed to o instead of being read, so the loop keeps
                    // going past them.
                    SafeParcelReader.o(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.h(parcel, p);
        return new BooleanStatus(z);
    }

    @Override
    public final Object[] newArray(int i) {
        return new BooleanStatus[i];
    }
}
