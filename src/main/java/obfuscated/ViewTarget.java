/*
 * ViewTargetBase subclass for a plain View that passes null to the base constructor.
 */
package obfuscated;

import android.view.View;

public final class ViewTarget extends ViewTargetBase<View> {
    protected ViewTarget() {
        super(null);
    }
}
