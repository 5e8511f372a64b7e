/*
 * Safe-parcelable wrapper for one non-null string, with equality and hash based on that string,
 * written to a parcel as field 2 inside an object header.
 */
package obfuscated;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class TokenWrapper extends BaseSafeParcelable {
    public static final Parcelable.Creator<TokenWrapper> CREATOR = new SingleStringParcelCreator();
    public final String value;

    public TokenWrapper(String str) {
        // Rejecting null lets equals and hashCode use value without checks.
        if (str == null) {
            throw new NullPointerException("null reference");
        }
        this.value = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof TokenWrapper)) {
            return false;
        }
        return this.value.equals(((TokenWrapper) obj).value);
    }

    @Override
    public final int hashCode() {
        // Gives 31 + value.hashCode(), the hash of a one-element array.
        return Arrays.hashCode(new Object[]{this.value});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int h = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 2, this.value);
        ParcelWriter.finishObjectHeader(parcel, h);
    }
}
