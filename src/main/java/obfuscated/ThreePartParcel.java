/*
 * Immutable Parcelable value made of one int and two shorts. It is compared and hashed on all
 * three, and written as three tagged fields inside a framed parcel block. CREATOR rebuilds
 * instances through ThreePartParcelCreator.
 */
package obfuscated;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ThreePartParcel extends ParcelableBase {
    public static final Parcelable.Creator<ThreePartParcel> CREATOR = new ThreePartParcelCreator();
    public final int first;
    public final short second;
    public final short third;

    public ThreePartParcel(int first, short second, short third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ThreePartParcel)) {
            return false;
        }
        ThreePartParcel threePartParcel = (ThreePartParcel) obj;
        // All three fields must match. Since the check uses instanceof, a null argument returns
        // false.
        return this.first == threePartParcel.first && this.second == threePartParcel.second && this.third == threePartParcel.third;
    }

    @Override
    public final int hashCode() {
        // The three values are boxed into one array so that equal instances produce the same hash,
        // keeping hashCode consistent with equals.
        return Arrays.hashCode(new Object[]{Integer.valueOf(this.first), Short.valueOf(this.second), Short.valueOf(this.third)});
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        // beginObject returns the position that finishObject needs to close the block, so the two
        // calls must bracket every field write. Each field gets a header whose second argument
        // runs 1, 2, 3.
        int headerPosition = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.first);
        ParcelWriter.writeHeader(parcel, 2, 4);
        // The shorts are widened and written as full ints, so reading them back takes an int read
        // followed by a cast to short.
        parcel.writeInt(this.second);
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.third);
        ParcelWriter.finishObject(parcel, headerPosition);
    }
}
