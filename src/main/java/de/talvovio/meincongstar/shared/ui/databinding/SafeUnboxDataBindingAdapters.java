/*
 * Null-tolerant versions of three standard view attributes, so a null boxed value from a binding
 * expression is not unboxed directly. Null means not checked, not enabled, and visibility 0, which
 * is View.VISIBLE. The plain-named methods below forward to these adapters.
 */
package de.talvovio.meincongstar.shared.ui.databinding;

import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.databinding.BindingAdapter;

public class SafeUnboxDataBindingAdapters {

    @BindingAdapter("android:checked")
    public static void setCheckedSafe(CompoundButton compoundButton, @Nullable Boolean checked) {
        boolean newChecked = checked == null ? false : checked;
        compoundButton.setChecked(newChecked);
    }

    @BindingAdapter("android:enabled")
    public static void setEnabledSafe(View view, @Nullable Boolean enabled) {
        boolean isEnabled = enabled == null ? false : enabled;
        view.setEnabled(isEnabled);
    }

    @BindingAdapter("android:visibility")
    public static void setVisibilitySafe(View view, @Nullable Integer visibility) {
        // Example: a null visibility gives 0, so the view is shown rather than hidden.
        int visibilityUnsafe = visibility == null ? 0 : visibility;
        view.setVisibility(visibilityUnsafe);
    }

    // The bindings call the adapters above under these names too.
    public static void setChecked(CompoundButton compoundButton, @Nullable Boolean checked) {
        setCheckedSafe(compoundButton, checked);
    }

    public static void setEnabled(View view, @Nullable Boolean enabled) {
        setEnabledSafe(view, enabled);
    }

    public static void setVisibility(View view, @Nullable Integer visibility) {
        setVisibilitySafe(view, visibility);
    }

    /**
     * Also forwards to setVisibilitySafe, with the same null handling.
     */
    public static void bindConverted(View view, @Nullable Integer visibility) {
        setVisibilitySafe(view, visibility);
    }
}
