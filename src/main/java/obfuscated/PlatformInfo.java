/*
 * Immutable holder of an enabled flag and an integer version, both fixed at construction.
 */
package obfuscated;

import com.urbanairship.android.layout.property.Platform;

public final class PlatformInfo {
   public final boolean enabled;
   public final int version;

   public PlatformInfo(Platform platform, boolean enabled, int version) {
      this.enabled = enabled;
      this.version = version;
   }
}
