/*
 * An immutable key that pairs a lifecycle owner with a camera id, as a
 * LifecycleCameraRegistry.CameraKey. Both parts must be non-null, and equality and hashing depend
 * on both. equals reads the other key through its accessors, so any CameraKey implementation with
 * equal parts matches.
 */
package obfuscated;

import androidx.camera.core.internal.CameraUseCaseAdapter;

public final class LifecycleCameraKey extends LifecycleCameraRegistry.CameraKey {

    public final CameraLifecycleOwner lifecycleOwner;

    public final CameraUseCaseAdapter.CameraId cameraId;

   /* **************************************************************************
    * Instantiation
    * *************************************************************************/

   public LifecycleCameraKey( CameraLifecycleOwner lifecycleOwner, CameraUseCaseAdapter.CameraId cameraId ) {
      // Nulls are rejected up front, so equals, hashCode and toString can dereference both fields
      // without checks.
      if (lifecycleOwner == null) {
         throw new NullPointerException("Null lifecycleOwner");
      }
      this.lifecycleOwner = lifecycleOwner;
      if (cameraId == null) {
         throw new NullPointerException("Null cameraId");
      }
      this.cameraId = cameraId;
   }

   /* **************************************************************************
    * Overrides (obfuscated.LifecycleCameraRegistry.CameraKey)
    * *************************************************************************/

   @Override public final CameraUseCaseAdapter.CameraId cameraId() { return cameraId; }

   @Override public final CameraLifecycleOwner lifecycleOwner() { return lifecycleOwner; }

   @Override public final boolean equals( Object o ) {
      if (o == this) {
         return true;
      }
      // The comparison goes through the other key's accessors rather than its fields, so keys of
      // other CameraKey subclasses can be equal to this one.
      if (o instanceof LifecycleCameraRegistry.CameraKey) {
         LifecycleCameraRegistry.CameraKey that = (LifecycleCameraRegistry.CameraKey) o;
         CameraLifecycleOwner thisLifecycleOwner = this.lifecycleOwner;
         CameraLifecycleOwner thatLifecycleOwner = that.lifecycleOwner();
         if (thisLifecycleOwner.equals(thatLifecycleOwner)
               && this.cameraId.equals(that.cameraId())) {
            return true;
         }
      }
      return false;
   }

   /**
    * Each step multiplies by 1000003, then XORs in one field's hash, so the owner and the id
    * affect the result differently. Worked case: if both hashes are 0, the result is 1000003 *
    * 1000003, which wraps in int arithmetic to -721379959.
    */
   @Override public final int hashCode() {
      int h$ = 1;
      h$ = h$ * 1000003;
      h$ ^= this.lifecycleOwner.hashCode();
      h$ = h$ * 1000003;
      h$ ^= this.cameraId.hashCode();
      return h$;
   }

   /**
    * Gives text such as Key{lifecycleOwner=..., cameraId=...}, built from each part's own
    * toString.
    */
   @Override public final String toString() {
      return "Key{"
            + "lifecycleOwner=" + this.lifecycleOwner + ", "
            + "cameraId=" + this.cameraId
            + "}";
   }
}
