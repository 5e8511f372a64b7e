/*
 * Wraps one boolean so it can cross a Parcel, with equality and hashing taken from that value
 * alone.
 */
package obfuscated;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class BooleanParcelable extends ParcelableBase {
    public static final Parcelable.Creator<BooleanParcelable> CREATOR = new BooleanParcelableCreator();

    public final boolean enabled;

    public BooleanParcelable(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof BooleanParcelable)) {
            return false;
        }
        BooleanParcelable other = (BooleanParcelable) obj;
        return enabled == other.enabled;
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode of one element gives 31 plus Boolean.hashCode, so true hashes to 1262
        // and false to 1268.
        return Arrays.hashCode(new Object[]{Boolean.valueOf(enabled)});
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The position returned here goes to finishHeader after the field is written, so the field
        // write must stay between these two calls.
        int headerPosition = ParcelWriter.beginHeader(out, 20293);
        ParcelWriter.writeHeader(out, 1, 4);
        out.writeInt(enabled ? 1 : 0);
        ParcelWriter.finishHeader(out, headerPosition);
    }
}
