/*
 * Parcelable record of a title, a subtitle and an int priority. They are written as fields 1 to 3
 * between a begin-header and a finish-header call, and CREATOR reads them back.
 */
package obfuscated;

import android.os.Parcel;
import android.os.Parcelable;

public final class Identity extends ParcelableBase {
   public static final Parcelable.Creator<Identity> CREATOR;
   public final String title;
   public final String subtitle;
   public final int priority;

   public Identity(final String title, final String subtitle, final int priority) {
      this.title = title;
      this.subtitle = subtitle;
      this.priority = priority;
   }

   @Override
   public final void writeToParcel(final Parcel parcel, final int n) {
      final int beginHeader = ParcelWriter.beginHeader(parcel, 20293);
      ParcelWriter.writeString(parcel, 1, this.title);
      ParcelWriter.writeString(parcel, 2, this.subtitle);
      // writeString emits its own field header, but the int goes out through plain
      // parcel.writeInt, so its field-3 header has to be written by hand first.
      ParcelWriter.writeFieldHeader(parcel, 3, 4);
      parcel.writeInt(this.priority);
      ParcelWriter.finishHeader(parcel, beginHeader);
   }

   static {
      CREATOR = new IdentityCreator();
   }
}
