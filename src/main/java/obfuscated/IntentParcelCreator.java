package obfuscated;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class IntentParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        int dataEnd = SafeParcelReader.p(in);
        Intent intent = null;

        while(in.dataPosition() < dataEnd) {
            int fieldHeader = in.readInt();
            switch((char)fieldHeader) {
                case '\u0001': {
                    intent = SafeParcelReader.c(in, fieldHeader, Intent.CREATOR);
                    break;
                }
                default: {
                    SafeParcelReader.o(in, fieldHeader);
                    break;
                }
            }
        }

        SafeParcelReader.h(in, dataEnd);
        return new IntentWrapper(intent);
    }

    @Override
    public final Object[] newArray(int size) {
        return new IntentWrapper[size];
    }
}
