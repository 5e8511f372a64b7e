package de.talvovio.meincongstar.shared.ui.databinding;

import android.view.View;

import androidx.databinding.BindingConversion;

/**
 * Conversions the layouts apply where a boolean is bound to a visibility: true shows the view,
 * false or null (a field not set yet) removes it from the layout (GONE). The bindings call it under
 * several names.
 */
public class DataBindingConversions {

    @BindingConversion
    public static int convertBooleanToVisibility(Boolean visible) {
        return Boolean.TRUE.equals(visible) ? View.VISIBLE : View.GONE;
    }

    public static int booleanToVisibility(Boolean visible) {
        return convertBooleanToVisibility(visible);
    }

    public static int convertBoolean(Boolean visible) {
        return convertBooleanToVisibility(visible);
    }

    public static int toVisibility(Boolean visible) {
        return convertBooleanToVisibility(visible);
    }

    public static int visibleIf(Boolean visible) {
        return convertBooleanToVisibility(visible);
    }
}
