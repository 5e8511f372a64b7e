/*
 * Insets listener that ignores the view it is attached to. It applies the incoming insets to the
 * stored container through ViewInsets.apply and returns whatever that call produces.
 */
package obfuscated;

import android.view.View;

public final class WindowInsetsListener implements InsetsListener {
    public final View container;

    public WindowInsetsListener(View container) {
        this.container = container;
    }

    @Override
    public final WindowInsetsState onApplyWindowInsets(View view, WindowInsetsState windowInsets) {
        View container = this.container;
        ParameterChecks.checkNotNull(container, "$container");
        // The view argument is only null-checked, and the container, not this view, receives the
        // insets.
        ParameterChecks.checkNotNull(view, "<anonymous parameter 0>");
        return ViewInsets.apply(container, windowInsets);
    }
}
