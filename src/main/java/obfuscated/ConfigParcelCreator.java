/*
 * Rebuilds a ScannerConfig from a parcel by reading field headers until the parcel position
 * reaches the end value p from SafeParcelReader.p. Each header selects a field by id: ids 1 to 6
 * fill the options, two flags, two int arrays and an int. The constructor receives them in id
 * order.
 */
package obfuscated;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConfigParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int p = SafeParcelReader.p(parcel);
        int[] iArr = null;
        int[] iArr2 = null;
        ScannerOptions scannerOptions = null;
        boolean z = false;
        boolean z2 = false;
        int i = 0;
        while (parcel.dataPosition() < p) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits of the header int as the field id; e.g. a header
            // of 0x00080004 selects field 4.
            char c = (char) readInt;
            if (c == 1) {
                scannerOptions = SafeParcelReader.c(parcel, readInt, ScannerOptions.CREATOR);
            } else if (c == 2) {
                z = SafeParcelReader.i(parcel, readInt);
            } else if (c == 3) {
                z2 = SafeParcelReader.i(parcel, readInt);
            } else if (c == 4) {
                int n = SafeParcelReader.n(parcel, readInt);
                int dataPosition = parcel.dataPosition();
                // Zero leaves the array null; otherwise the position jumps to the field start plus
                // n, so the next header is read right after the field.
                if (n == 0) {
                    iArr = null;
                } else {
                    iArr = parcel.createIntArray();
                    parcel.setDataPosition(dataPosition + n);
                }
            } else if (c == 5) {
                i = SafeParcelReader.l(parcel, readInt);
            } else if (c != 6) {
                SafeParcelReader.o(parcel, readInt);
            } else {
                int n2 = SafeParcelReader.n(parcel, readInt);
                int dataPosition2 = parcel.dataPosition();
                if (n2 == 0) {
                    iArr2 = null;
                } else {
                    iArr2 = parcel.createIntArray();
                    parcel.setDataPosition(dataPosition2 + n2);
                }
            }
        }
        SafeParcelReader.h(parcel, p);
        // Fields missing from the parcel keep their defaults: null options and arrays, false flags
        // and a zero int.
        return new ScannerConfig(scannerOptions, z, z2, iArr, i, iArr2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ScannerConfig[i];
    }
}
