package obfuscated;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Binding adapters that take a boolean: a view shown (VISIBLE) or gone (GONE), enabled, or checked.
 * A null value counts as false. The bindings call the visibility adapter under several names.
 */
public final class BooleanBindingAdapter {

    private BooleanBindingAdapter() {
    }

    /** Shows the view when the value is true, otherwise removes it from the layout (GONE). */
    public static void bindVisibility(View view, Boolean visible) {
        view.setVisibility(BooleanConverter.safeUnbox(visible) ? View.VISIBLE : View.GONE);
    }

    public static void bind(View view, Boolean visible) {
        bindVisibility(view, visible);
    }

    public static void setVisibility(View view, Boolean visible) {
        bindVisibility(view, visible);
    }

    public static void setVisible(View view, Boolean visible) {
        bindVisibility(view, visible);
    }

    public static void setVisibleIf(View view, Boolean visible) {
        bindVisibility(view, visible);
    }

    public static void setEnabled(View view, Boolean enabled) {
        view.setEnabled(BooleanConverter.safeUnbox(enabled));
    }

    /** Enables the view when the value is true (a button that can be clicked, an available entry). */
    public static void setBooleanValue(View view, Boolean enabled) {
        setEnabled(view, enabled);
    }

    /**
     * Shows the text in the error colour while highlighted (e.g. a consent hint the user has not
     * yet given); otherwise the view's own text colours, kept from its first call, come back.
     */
    public static void setHighlighted(android.widget.TextView textView, boolean highlighted) {
        android.content.res.ColorStateList own = ORIGINAL_COLORS.get(textView);
        if (own == null) {
            own = textView.getTextColors();
            ORIGINAL_COLORS.put(textView, own);
        }
        if (highlighted) {
            textView.setTextColor(androidx.core.content.ContextCompat.getColor(textView.getContext(),
                    de.talvovio.ja.R.color.error_color));
        } else {
            textView.setTextColor(own);
        }
    }

    private static final java.util.Map<android.widget.TextView, android.content.res.ColorStateList> ORIGINAL_COLORS =
            new java.util.WeakHashMap<>();

    /** Checks the button; unchanged state is not set again, so no listener fires for it. */
    public static void setChecked(CompoundButton button, Boolean checked) {
        boolean value = BooleanConverter.safeUnbox(checked);
        if (button.isChecked() != value) {
            button.setChecked(value);
        }
    }
}
