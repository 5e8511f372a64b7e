/*
 * Contract for getting and setting a Drawable.
 */
package obfuscated;

import android.graphics.drawable.Drawable;

public interface DrawableTarget {
    Drawable getDrawable();

    void setDrawable(Drawable drawable);
}
