/*
 * Parcelable value that holds a timestamp and three byte arrays. The constructor stores the arrays
 * without copying, so later changes by the caller show through. equals compares the contents of
 * the arrays. writeToParcel writes fields 1 to 4 inside one object header, and CREATOR is the
 * Parcelable.Creator used to read instances back.
 */
package obfuscated;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ParcelableByteBundle extends ParcelableBase {
  public static final Parcelable.Creator<ParcelableByteBundle> CREATOR = new ParcelableByteBundleCreator();
  public final byte[] payloadA;
  public final byte[] payloadB;
  public final byte[] payloadC;
  public final long timestamp;

  /**
   * The timestamp is assigned before the checks. The arrays are checked in the order A, B, C, and
   * the first null throws NullPointerException, so no object is produced.
   */
  public ParcelableByteBundle(long timestamp, byte[] payloadA, byte[] payloadB, byte[] payloadC) {
    this.timestamp = timestamp;
    if (payloadA == null) {
      throw new NullPointerException("null reference");
    } else {
      this.payloadA = payloadA;
      if (payloadB == null) {
        throw new NullPointerException("null reference");
      } else {
        this.payloadB = payloadB;
        if (payloadC == null) {
          throw new NullPointerException("null reference");
        } else {
          this.payloadC = payloadC;
        }
      }
    }
  }

  @Override
  public final boolean equals(Object other) {
    if (!(other instanceof ParcelableByteBundle)) {
      return false;
    } else {
      ParcelableByteBundle bundle = (ParcelableByteBundle)other;
      long otherTimestamp = bundle.timestamp;
      boolean result;
      // Arrays.equals compares element by element, whereas == on the arrays would only compare
      // references.
      if (this.timestamp == otherTimestamp && Arrays.equals(this.payloadA, bundle.payloadA) && Arrays.equals(this.payloadB, bundle.payloadB) && Arrays.equals(this.payloadC, bundle.payloadC)) {
        result = true;
      } else {
        result = false;
      }

      return result;
    }
  }

  @Override
  public final int hashCode() {
    return Arrays.hashCode(new Object[]{Long.valueOf(this.timestamp), this.payloadA, this.payloadB, this.payloadC});
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    // The returned header position is kept so endObjectHeader can close the object after every
    // field is written.
    int header = ParcelWriter.beginObjectHeader(out, 20293);
    // Field 1 is declared with size 8, the byte width of the long written right after the header.
    ParcelWriter.writeSizedFieldHeader(out, 1, 8);
    out.writeLong(this.timestamp);
    byte[] payload = this.payloadA;
    // Fields 2, 3 and 4 carry payloadA, payloadB and payloadC in that order; a reader must use the
    // same ids.
    ParcelWriter.writeByteArray(out, 2, payload);
    payload = this.payloadB;
    ParcelWriter.writeByteArray(out, 3, payload);
    payload = this.payloadC;
    ParcelWriter.writeByteArray(out, 4, payload);
    ParcelWriter.endObjectHeader(out, header);
  }
}
