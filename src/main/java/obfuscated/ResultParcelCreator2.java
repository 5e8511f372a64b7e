/*
 * Rebuilds a ResultParcel from a Parcel written in SafeParcel layout: reads fields by id until the
 * object's end position, then constructs the result from whatever was read.
 */
package obfuscated;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ResultParcelCreator2 implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // p bounds the read loop; reading stops once the data position reaches it.
        int p = SafeParcelReader.p(parcel);
        Location location = null;
        Location location2 = null;
        boolean z = false;
        float f = 0.0f;
        String str = null;
        String str2 = null;
        SignalEntry[] signalEntryArr = null;
        while (parcel.dataPosition() < p) {
            int header = parcel.readInt();
            // The cast to char keeps the header's low 16 bits as the field id; ids 2 to 8 fill the
            // matching field and any other id is skipped, so fields absent from the parcel keep
            // their null, false or 0 defaults.
            switch ((char) header) {
                case 2:
                    signalEntryArr = SafeParcelReader.f(parcel, header, SignalEntry.CREATOR);
                    break;
                case 3:
                    location = SafeParcelReader.c(parcel, header, Location.CREATOR);
                    break;
                case 4:
                    location2 = SafeParcelReader.c(parcel, header, Location.CREATOR);
                    break;
                case 5:
                    str = SafeParcelReader.d(parcel, header);
                    break;
                case 6:
                    f = SafeParcelReader.k(parcel, header);
                    break;
                case 7:
                    str2 = SafeParcelReader.d(parcel, header);
                    break;
                case 8:
                    z = SafeParcelReader.i(parcel, header);
                    break;
                default:
                    SafeParcelReader.o(parcel, header);
                    break;
            }
        }
        SafeParcelReader.h(parcel, p);
        return new ResultParcel(signalEntryArr, location, location2, str, f, str2, z);
    }

    @Override
    public final Object[] newArray(int i) {
        // Supplies typed arrays when a ResultParcel array is read from a Parcel.
        return new ResultParcel[i];
    }
}
