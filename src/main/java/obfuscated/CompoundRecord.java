/*
 * Parcelable record that holds a status header, a label and a description, plus three typed arrays
 * and one string array. writeToParcel writes all seven as numbered fields inside one object
 * header, and CREATOR rebuilds the record.
 */
package obfuscated;

import android.os.Parcel;
import android.os.Parcelable;

public final class CompoundRecord extends ParcelableBase {
   public static final Parcelable.Creator<CompoundRecord> CREATOR;
   public final StatusCode header;
   public final String label;
   public final String description;
   public final StatusCodeMessageParcelable[] entries;
   public final EntryDescriptor[] items;
   public final String[] tags;
   public final TagDescriptor[] extras;

   public CompoundRecord(final StatusCode header, final String label, final String description, final StatusCodeMessageParcelable[] entries, final EntryDescriptor[] items, final String[] tags, final TagDescriptor[] extras) {
      this.header = header;
      this.label = label;
      this.description = description;
      this.entries = entries;
      this.items = items;
      this.tags = tags;
      this.extras = extras;
   }

   @Override
   public final void writeToParcel(final Parcel parcel, final int n) {
      // The position returned here goes to finishHeader below, so every field write must sit
      // between these two calls.
      final int beginHeader = ParcelWriter.beginHeader(parcel, 20293);
      // Each value is tagged with a field number from 1 to 7, and n, the flags given to
      // writeToParcel, is passed on to each nested parcelable write.
      ParcelWriter.writeParcelable(parcel, 1, this.header, n);
      ParcelWriter.writeString(parcel, 2, this.label);
      ParcelWriter.writeString(parcel, 3, this.description);
      ParcelWriter.writeTypedArray(parcel, 4, this.entries, n);
      ParcelWriter.writeTypedArray(parcel, 5, this.items, n);
      ParcelWriter.writeStringArray(parcel, 6, this.tags);
      ParcelWriter.writeTypedArray(parcel, 7, this.extras, n);
      ParcelWriter.finishHeader(parcel, beginHeader);
   }

   static {
      CREATOR = new StatusCreator();
   }
}
