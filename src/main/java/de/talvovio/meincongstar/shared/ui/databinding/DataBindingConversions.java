package de.talvovio.meincongstar.shared.ui.databinding;

import android.view.View;

import androidx.databinding.BindingConversion;

/**
 * Conversions the layouts apply where a boolean is bound to a visibility: true shows the view,
 * false removes it from the layout (GONE). The bindings call it under several names.
 */
public class DataBindingConversions {

    @BindingConversion
    public static int convertBooleanToVisibility(boolean visible) {
        return visible ? View.VISIBLE : View.GONE;
    }

    public static int booleanToVisibility(boolean visible) {
        return convertBooleanToVisibility(visible);
    }

    public static int convertBoolean(boolean visible) {
        return convertBooleanToVisibility(visible);
    }

    public static int toVisibility(boolean visible) {
        return convertBooleanToVisibility(visible);
    }

    public static int visibleIf(boolean visible) {
        return convertBooleanToVisibility(visible);
    }
}
