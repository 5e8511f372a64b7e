/*
 * Rebuilds a DataParcel from a parcel by reading field records until the data position reaches the
 * end value from p. Each record is chosen by the low 16 bits of its header, and fields 1 to 5 fill
 * the code, binder, contract and two flags. A field that is absent keeps its default of 0, null or
 * false, and a repeated field keeps its last value.
 */
package obfuscated;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class DataParcelCreator implements Parcelable.Creator {

    @Override
    public Object[] newArray(int n) {
        return new DataParcel[n];
    }

    @Override
    public Object createFromParcel(Parcel in) {
        boolean firstFlag = false;
        boolean secondFlag = false;
        IBinder binder = null;
        ContractParcel contract = null;
        int code = 0;
        int end;
        end = SafeParcelReader.p(in);
        while (in.dataPosition() < end) {
            int header = in.readInt();
            // The char cast keeps the low 16 bits, so a header whose low half is 3 selects the
            // contract field whatever its high half holds.
            char fieldId = (char)header;
            switch (fieldId) {
                case '\001':
                    code = SafeParcelReader.l(in, header);
                    break;
                case '\002':
                    int size = SafeParcelReader.n(in, header);
                    int position = in.dataPosition();
                    // an empty field holds a null binder
                    if (size == 0) {
                        binder = null;
                        break;
                    }
                    binder = in.readStrongBinder();
                    // Jumping to position plus size resumes after the field even if
                    // readStrongBinder consumed a different number of bytes.
                    in.setDataPosition(position + size);
                    break;
                case '\003':
                    contract = SafeParcelReader.c(in, header, ContractParcel.CREATOR);
                    break;
                case '\004':
                    firstFlag = SafeParcelReader.i(in, header);
                    break;
                case '\005':
                    secondFlag = SafeParcelReader.i(in, header);
                    break;
                default:
                    // Headers with any other id are handed to o.
                    SafeParcelReader.o(in, header);
                    break;
            }
        }
        SafeParcelReader.h(in, end);
        return new DataParcel(code, binder, contract, firstFlag, secondFlag);
    }
}
