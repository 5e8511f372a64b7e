/*
 * Rebuilds a DetailsParcel from a Parcel: it takes an end position from SafeParcelReader.p, then
 * reads one header per field until the data position reaches that end, storing five strings and
 * two DetailsPart values by field id. Unknown ids go to o, h is called with the end position, and
 * the seven values go to the constructor in id order.
 */
package obfuscated;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class DetailsParcelCreator implements Parcelable.Creator<DetailsParcel> {
    @Override // android.os.Parcelable.Creator
    public final DetailsParcel createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.p(parcel);
        // Any field whose id never appears in the parcel stays null in the result.
        String firstText = null;
        String secondText = null;
        String thirdText = null;
        String fourthText = null;
        String fifthText = null;
        DetailsPart firstPart = null;
        DetailsPart secondPart = null;
        // Each pass reads one header int and switches on its low 16 bits; for example a header of
        // 0x00040003 casts to char 3 and fills thirdText.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 1:
                    firstText = SafeParcelReader.d(parcel, header);
                    break;
                case 2:
                    secondText = SafeParcelReader.d(parcel, header);
                    break;
                case 3:
                    thirdText = SafeParcelReader.d(parcel, header);
                    break;
                case 4:
                    fourthText = SafeParcelReader.d(parcel, header);
                    break;
                case 5:
                    fifthText = SafeParcelReader.d(parcel, header);
                    break;
                case 6:
                    // Ids 6 and 7 are read with DetailsPart.CREATOR; ids 1 to 5 are read as
                    // strings.
                    firstPart = SafeParcelReader.c(parcel, header, DetailsPart.CREATOR);
                    break;
                case 7:
                    secondPart = SafeParcelReader.c(parcel, header, DetailsPart.CREATOR);
                    break;
                default:
                    // An id with no case is handed to o rather than ending the loop, so unknown
                    // fields do not stop decoding.
                    SafeParcelReader.o(parcel, header);
                    break;
            }
        }
        // Runs once the loop has reached or passed end, with that same end position.
        SafeParcelReader.h(parcel, end);
        return new DetailsParcel(firstText, secondText, thirdText, fourthText, fifthText, firstPart, secondPart);
    }

    @Override // android.os.Parcelable.Creator
    public final DetailsParcel[] newArray(int size) {
        // Returns an array of the requested size with every slot null, as Parcelable.Creator
        // requires.
        return new DetailsParcel[size];
    }
}
