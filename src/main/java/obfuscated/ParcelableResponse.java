/*
 * Mutable Parcelable holding a status, token, account id and arrays of offers, options, tags and
 * tariffs. writeToParcel writes each field under its own field number, starting at 2, between
 * beginObject and finishObject.
 */
package obfuscated;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableResponse extends ParcelableBase {
    public static final Parcelable.Creator<ParcelableResponse> CREATOR = new PayloadCreator();
    public String accountId;
    public Offer[] offers;
    public Option[] options;
    public Contract2 status;
    public String[] tags;
    public Tariff[] tariffs;
    public String token;

    /**
     * Both constructors leave every field null; the int argument of the second one is ignored.
     */
    public ParcelableResponse() {
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int h = ParcelWriter.beginObject(parcel, 20293);
        // The parcel flags i are passed on to the nested status and typed arrays.
        ParcelWriter.writeParcelable(parcel, 2, this.status, i);
        ParcelWriter.writeString(parcel, 3, this.token);
        ParcelWriter.writeString(parcel, 4, this.accountId);
        ParcelWriter.writeTypedArray(parcel, 5, this.offers, i);
        ParcelWriter.writeTypedArray(parcel, 6, this.options, i);
        ParcelWriter.writeStringArray(parcel, 7, this.tags);
        ParcelWriter.writeTypedArray(parcel, 8, this.tariffs, i);
        ParcelWriter.finishObject(parcel, h);
    }

    public ParcelableResponse(int i) {
    }
}
