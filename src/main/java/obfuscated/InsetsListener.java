package obfuscated;

import android.view.View;

/**
 * Replaces the insets of type mask 7 with an empty value and dispatches the result
 * to every child of the wrapped layout.
 */
public final class InsetsListener implements InsetsCallback {

    public final InsetsLayout view;

    @Override
    public final InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot windowInsets) {
        InsetsSnapshot.Builder builder = new InsetsSnapshot.Builder();
        InsetValues insets = InsetValues.NONE;
        builder.impl.setInsets(7, insets);
        InsetsSnapshot targetInsets = builder.impl.build();
        int i = 0;
        int childCount = this.view.getChildCount();
        while (i < childCount) {
            ViewInsets.dispatch(this.view.getChildAt(i), targetInsets);
            i++;
        }
        return targetInsets;
    }

    public InsetsListener(InsetsLayout view) {
        this.view = view;
    }
}
