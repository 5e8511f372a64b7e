/*
 * Describes an output through abstract accessors for its Surface, Size and rotation.
 */
package obfuscated;

import android.util.Size;
import android.view.Surface;

public abstract class SurfaceOutputInfo {
    public abstract int getRotation();

    public abstract Size getSize();

    public abstract Surface getSurface();
}
