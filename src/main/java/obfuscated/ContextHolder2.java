/*
 * Holds one Context exactly as passed to the constructor.
 */
package obfuscated;

import android.content.Context;

public final class ContextHolder2 {

    public final Context context;

    public ContextHolder2(Context context) {
        this.context = context;
    }

}
