/*
 * Rewrites a view's private mViewFlags field through reflection. The field is looked up once and
 * cached in static fields shared by all instances.
 */
package obfuscated;

import android.util.Log;
import android.view.View;

import java.lang.reflect.Field;

public class ViewFlagsUtil {
    public static Field viewFlagsField;
    public static boolean fieldFetched;

    public void setViewFlags(int flag, View view) {
        // If the lookup failed, the field stays null and every later call does nothing.
        if (!fieldFetched) {
            this.fetchViewFlagsField();
            fieldFetched = true;
        }
        if (viewFlagsField != null) {
            try {
                // For example, flags 0x1E with flag 4 become 0x12 after clearing, then 0x16.
                int flags = viewFlagsField.getInt(view);
                // Clears the bits of mask 0xC and adds the given flag
                viewFlagsField.setInt(view, flag | flags & ~12);
            } catch (IllegalAccessException illegalAccessException) {
            }
        }
    }

    private void fetchViewFlagsField() {
        try {
            viewFlagsField = View.class.getDeclaredField("mViewFlags");
            viewFlagsField.setAccessible(true);
        } catch (NoSuchFieldException noSuchFieldException) {
            Log.i("ViewUtilsBase", "fetchViewFlagsField: ");
        }
    }
}
