/*
 * Rebuilds a ParcelPayload from a safe-parcel stream by reading tagged fields up to the object's
 * end position, then copies the four values into a new instance.
 */
package obfuscated;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ParcelPayloadCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Bundle content = null;
        NamedVersion[] namedVersions = null;
        int intValue = 0;
        ExtraInfo extraInfo = null;
        // Fields may arrive in any order. Fields absent from the parcel leave content,
        // namedVersions and extraInfo null and intValue 0.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The cast keeps the low 16 bits of the header as the field id; ids other than 1 to 4
            // are skipped rather than rejected.
            switch ((char) header) {
                case 1:
                    content = SafeParcelReader.createBundle(parcel, header);
                    break;
                case 2:
                    namedVersions = SafeParcelReader.createTypedArray(parcel, header, NamedVersion.CREATOR);
                    break;
                case 3:
                    intValue = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    extraInfo = SafeParcelReader.createParcelable(parcel, header, ExtraInfo.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Fails if reading stopped anywhere other than the end position returned by
        // validateObjectHeader.
        SafeParcelReader.ensureAtEnd(parcel, end);
        ParcelPayload parcelPayload = new ParcelPayload(0);
        parcelPayload.content = content;
        parcelPayload.namedVersions = namedVersions;
        parcelPayload.intValue = intValue;
        parcelPayload.extraInfo = extraInfo;
        return parcelPayload;
    }

    @Override
    public final Object[] newArray(int i) {
        return new ParcelPayload[i];
    }
}
