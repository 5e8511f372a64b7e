/*
 * Rebuilds a TokenWrapper from a parcel, keeping only the string in field 2 and handing every
 * other field header to o.
 */
package obfuscated;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SingleStringParcelCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel in) {
        String s = null;
        int end;
        end = SafeParcelReader.p(in);
        while (in.dataPosition() < end) {
            int header = in.readInt();
            char fieldId = (char)header;
            // As with the other creators, the char cast selects the field by the header's low 16
            // bits.
            if (fieldId != '\002') {
                SafeParcelReader.o(in, header);
            } else {
                s = SafeParcelReader.d(in, header);
            }
        }
        SafeParcelReader.h(in, end);
        // If field 2 is absent the wrapper holds null; a repeated field 2 keeps the last string
        // read.
        TokenWrapper wrapper = new TokenWrapper(s);
        return wrapper;
    }

    @Override
    public Object[] newArray(int size) {
        return new TokenWrapper[size];
    }
}
