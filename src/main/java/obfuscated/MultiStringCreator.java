package obfuscated;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class MultiStringCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        int dataEnd = SafeParcelReader.p(in);
        String title = null;
        String nameySuffix = null;
        String nameySubtype = null;
        String givenNames = null;
        String middleNames = null;
        String surname = null;
        String prefix = null;
        String suffix = null;
        String addressHouseNumber = null;
        String addressStreet = null;
        String addressCity = null;
        String addressState = null;
        String addressCountry = null;
        String addressPostalCode = null;

        while(in.dataPosition() < dataEnd) {
            int fieldHeader = in.readInt();
            switch((char)fieldHeader) {
                case '\u0001': {
                    title = SafeParcelReader.d(in, fieldHeader);
                    break;
                }
                case '\u0002': {
                    nameySuffix = SafeParcelReader.d(in, fieldHeader);
                    break;
                }
                case '\u0003': {
                    nameySubtype = SafeParcelReader.d(in, fieldHeader);
                    break;
                }
                case '\u0004': {
                    givenNames = SafeParcelReader.d(in, fieldHeader);
                    break;
                }
                case '\u0005': {
                    middleNames = SafeParcelReader.d(in, fieldHeader);
                    break;
                }
                case '\u0006': {
                    surname = SafeParcelReader.d(in, fieldHeader);
                    break;
                }
                case '\u0007': {
                    prefix = SafeParcelReader.d(in, fieldHeader);
                    break;
                }
                case '\b': {
                    suffix = SafeParcelReader.d(in, fieldHeader);
                    break;
                }
                case '\t': {
                    addressHouseNumber = SafeParcelReader.d(in, fieldHeader);
                    break;
                }
                case '\n': {
                    addressStreet = SafeParcelReader.d(in, fieldHeader);
                    break;
                }
                case '\u000b': {
                    addressCity = SafeParcelReader.d(in, fieldHeader);
                    break;
                }
                case '\f': {
                    addressState = SafeParcelReader.d(in, fieldHeader);
                    break;
                }
                case '\r': {
                    addressCountry = SafeParcelReader.d(in, fieldHeader);
                    break;
                }
                case '\u000e': {
                    addressPostalCode = SafeParcelReader.d(in, fieldHeader);
                    break;
                }
                default: {
                    SafeParcelReader.o(in, fieldHeader);
                    break;
                }
            }
        }

        SafeParcelReader.h(in, dataEnd);
        return new MultiString(title, nameySuffix, nameySubtype, givenNames, middleNames, surname, prefix, suffix, addressHouseNumber, addressStreet, addressCity, addressState, addressCountry, addressPostalCode);
    }

    @Override
    public final Object[] newArray(int size) {
        return new MultiString[size];
    }
}
