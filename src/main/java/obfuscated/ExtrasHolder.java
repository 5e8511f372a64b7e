/*
 * Parcelable carrier for an extras Bundle; on writing, the bundle goes out as field 2, between
 * header calls that bracket the object's fields.
 */
package obfuscated;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ExtrasHolder extends ParcelableBase {
    public static final Parcelable.Creator<ExtrasHolder> CREATOR = new ExtrasHolderCreator();
    public final Bundle extras;
    public ExtraInfo extraInfo;

    public ExtrasHolder(Bundle bundle) {
        this.extras = bundle;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The returned position must go to finishHeader, so the header ends up covering exactly
        // the fields written in between.
        int beginObjectHeader = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeBundle(parcel, 2, this.extras);
        ParcelWriter.finishHeader(parcel, beginObjectHeader);
    }
}
