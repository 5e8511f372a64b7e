/*
 * Rebuilds a ParcelPayload from a parcel by reading field headers until the data position reaches
 * end. Each field is routed by its id into a local, and the locals are copied into a new payload
 * once the loop stops.
 */
package obfuscated;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ParcelCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.p(parcel);
      // Fields absent from the parcel keep these defaults, 0 and null.
      int intValue = 0;
      String firstString = null;
      String secondString = null;

      while (true) {
         int position = parcel.dataPosition();
         if (position >= end) {
            SafeParcelReader.h(parcel, end);
            ParcelPayload payload = new ParcelPayload(0);
            payload.stringValue = firstString;
            payload.otherString = secondString;
            payload.intValue = intValue;
            return payload;
         }

         int header = parcel.readInt();
         // The low 16 bits of the header hold the field id.
         switch ((char) header) {
            // Example: header 0x00040002 casts to 2 and fills firstString. A repeated id simply
            // overwrites the earlier value.
            case 2:
               firstString = SafeParcelReader.d(parcel, header);
               continue;
            case 3:
               secondString = SafeParcelReader.d(parcel, header);
               continue;
            case 4:
               intValue = SafeParcelReader.l(parcel, header);
               continue;
            // Unknown ids go to SafeParcelReader.o, and the loop carries on with the next header.
            default:
               SafeParcelReader.o(parcel, header);
         }
      }
   }

   @Override
   public final Object[] newArray(int size) {
      // Returns size null slots typed as ParcelPayload.
      return new ParcelPayload[size];
   }
}
