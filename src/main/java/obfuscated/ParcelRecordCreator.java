/*
 * Rebuilds a ParcelRecord from a Parcel: it takes an end position from SafeParcelReader.p, then
 * reads one header per field until that position and sorts values by id, with ints for ids 1 to 3,
 * 8 and 9, longs for 4 and 5 and strings for 6 and 7. Unknown ids go to o, h is called with the
 * end position, and all nine values reach the constructor in id order.
 */
package obfuscated;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ParcelRecordCreator implements Parcelable.Creator<ParcelRecord> {
    @Override // android.os.Parcelable.Creator
    public final ParcelRecord createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.p(parcel);
        // Id 9 defaults to -1 when it is absent, while the other numeric fields default to 0 and
        // the strings to null.
        int ninthValue = -1;
        int firstValue = 0;
        int secondValue = 0;
        int thirdValue = 0;
        int eighthValue = 0;
        String firstString = null;
        String secondString = null;
        long firstLong = 0L;
        long secondLong = 0L;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The switch uses the low 16 bits of the header; for example a header of 0x00040009
            // casts to char 9 and sets ninthValue.
            switch ((char) header) {
                case 1:
                    firstValue = SafeParcelReader.l(parcel, header);
                    break;
                case 2:
                    secondValue = SafeParcelReader.l(parcel, header);
                    break;
                case 3:
                    thirdValue = SafeParcelReader.l(parcel, header);
                    break;
                case 4:
                    // Ids 4 and 5 are read with m into longs; every other numeric id is read with
                    // l into an int.
                    firstLong = SafeParcelReader.m(parcel, header);
                    break;
                case 5:
                    secondLong = SafeParcelReader.m(parcel, header);
                    break;
                case 6:
                    firstString = SafeParcelReader.d(parcel, header);
                    break;
                case 7:
                    secondString = SafeParcelReader.d(parcel, header);
                    break;
                // '\b' is char 8 and '\t' below is char 9.
                case '\b':
                    eighthValue = SafeParcelReader.l(parcel, header);
                    break;
                case '\t':
                    ninthValue = SafeParcelReader.l(parcel, header);
                    break;
                default:
                    // Ids outside 1 to 9 are handed to o instead of ending the loop.
                    SafeParcelReader.o(parcel, header);
                    break;
            }
        }
        SafeParcelReader.h(parcel, end);
        return new ParcelRecord(firstValue, secondValue, thirdValue, firstLong, secondLong, firstString, secondString, eighthValue, ninthValue);
    }

    @Override // android.os.Parcelable.Creator
    public final ParcelRecord[] newArray(int size) {
        return new ParcelRecord[size];
    }
}
