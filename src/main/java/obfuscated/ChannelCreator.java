/*
 * Rebuilds a ChannelState from a parcel by reading one header int per field until the parcel
 * position reaches the bound returned by the first reader call. Each header is dispatched on its
 * field id, and the value goes into a local variable. Fields that are absent keep the defaults
 * null, 0.0f, 0 or false. After the loop the reader is called again with the same bound, and all
 * collected values are passed to the constructor at once.
 */
package obfuscated;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ChannelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        int p = SafeParcelReader.p(in);
        ChannelEntry[] entries = null;
        ChannelLevel channelLevel = null;
        ChannelLevel channelLevel2 = null;
        ChannelLevel channelLevel3 = null;
        String firstText = null;
        String secondText = null;
        float floatValue = 0.0f;
        int firstInt = 0;
        boolean flag = false;
        int secondInt = 0;
        int thirdInt = 0;
        while (in.dataPosition() < p) {
            int header = in.readInt();
            // Casting to char keeps only the low 16 bits of the header, so the field id is taken
            // from that half.
            switch ((char) header) {
                case 2:
                    entries = SafeParcelReader.f(in, header, ChannelEntry.CREATOR);
                    break;
                case 3:
                    channelLevel = SafeParcelReader.c(in, header, ChannelLevel.CREATOR);
                    break;
                case 4:
                    channelLevel2 = SafeParcelReader.c(in, header, ChannelLevel.CREATOR);
                    break;
                case 5:
                    channelLevel3 = SafeParcelReader.c(in, header, ChannelLevel.CREATOR);
                    break;
                case 6:
                    firstText = SafeParcelReader.d(in, header);
                    break;
                case 7:
                    floatValue = SafeParcelReader.k(in, header);
                    break;
                case 8:
                    secondText = SafeParcelReader.d(in, header);
                    break;
                case 9:
                    firstInt = SafeParcelReader.l(in, header);
                    break;
                case 10:
                    flag = SafeParcelReader.i(in, header);
                    break;
                case 11:
                    secondInt = SafeParcelReader.l(in, header);
                    break;
                case 12:
                    thirdInt = SafeParcelReader.l(in, header);
                    break;
                // Headers with any id other than 2 to 12 go to this reader call instead of being
                // assigned to a field.
                default:
                    SafeParcelReader.o(in, header);
                    break;
            }
        }
        SafeParcelReader.h(in, p);
        // Arguments follow field-id order from 2 to 12. A new field must be added both as a case
        // in the switch and at the matching place in this call.
        return new ChannelState(entries, channelLevel, channelLevel2, channelLevel3, firstText, floatValue, secondText, firstInt, flag, secondInt, thirdInt);
    }

    @Override
    public final Object[] newArray(int size) {
        // Lets the platform allocate typed arrays of parcelled ChannelState values.
        return new ChannelState[size];
    }
}
