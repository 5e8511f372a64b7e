/*
 * Rebuilds an InfoParcel from a Parcel: it takes an end position from SafeParcelReader.p, then
 * reads a header per field until that position, mapping ids 2 to 6 to strings and ids 7 and 8 to
 * InfoPart values. Unknown ids go to o, h is called with the end position, and the result is built
 * with the int constructor and then filled field by field.
 */
package obfuscated;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class InfoParcelCreator implements Parcelable.Creator<InfoParcel> {
    @Override // android.os.Parcelable.Creator
    public final InfoParcel createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.p(parcel);
        String firstText = null;
        String secondText = null;
        String thirdText = null;
        String fourthText = null;
        String fifthText = null;
        InfoPart firstPart = null;
        InfoPart secondPart = null;
        // Each pass reads one header int and uses its low 16 bits as the id; for example a header
        // of 0x00010007 casts to char 7 and fills firstPart.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Ids start at 2 here, so a field with id 1 falls to the default branch like any other
            // unknown id.
            switch ((char) header) {
                case 2:
                    firstText = SafeParcelReader.d(parcel, header);
                    break;
                case 3:
                    secondText = SafeParcelReader.d(parcel, header);
                    break;
                case 4:
                    thirdText = SafeParcelReader.d(parcel, header);
                    break;
                case 5:
                    fourthText = SafeParcelReader.d(parcel, header);
                    break;
                case 6:
                    fifthText = SafeParcelReader.d(parcel, header);
                    break;
                case 7:
                    firstPart = SafeParcelReader.c(parcel, header, InfoPart.CREATOR);
                    break;
                // '\b' is char 8, the id of secondPart.
                case '\b':
                    secondPart = SafeParcelReader.c(parcel, header, InfoPart.CREATOR);
                    break;
                default:
                    SafeParcelReader.o(parcel, header);
                    break;
            }
        }
        SafeParcelReader.h(parcel, end);
        // All seven fields are assigned after construction, so any field missing from the parcel
        // keeps the null set by the locals above.
        InfoParcel info = new InfoParcel(0);
        info.firstText = firstText;
        info.secondText = secondText;
        info.thirdText = thirdText;
        info.fourthText = fourthText;
        info.fifthText = fifthText;
        info.firstPart = firstPart;
        info.secondPart = secondPart;
        return info;
    }

    @Override // android.os.Parcelable.Creator
    public final InfoParcel[] newArray(int size) {
        return new InfoParcel[size];
    }
}
