/*
 * Spinner adapter that lists enum constants after offset leading positions, with position 0 giving
 * null when hasNullItem is set; each row shows toLabel of its item in the platform text1 view.
 */
package de.talvovio.meincongstar.shared.ui.misc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Adapter for enum items, to be used in spinners.
 *
 * @param <T> Enum class of spinner items.
 */
public class EnumAdapter<T extends Enum<T>> extends BindableAdapter<T> {

    private T[] constants;
    private boolean hasNullItem;
    private int offset;

    @Override
    public final View createDropDownView(LayoutInflater inflater, int position, ViewGroup parent) {
        return inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
    }

    @Override
    public View createView(LayoutInflater inflater, int position, ViewGroup parent) {
        return inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
    }

    @Override
    public final void bindView(T object, int position, View view) {
        ((TextView) view.findViewById(android.R.id.text1)).setText(toLabel(object));
    }

    @Override
    public final int getCount() {
        return constants.length + offset;
    }

    @Override
    public final T getItem(int position) {
        // Example: with hasNullItem true, offset 1 and three constants, getCount is 4, position 0
        // returns null and position 3 returns constants[2].
        if (hasNullItem && position == 0) {
            return null;
        }

        T result = constants[position - offset];

        return result;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * A null item becomes the text "null" unless a subclass overrides this.
     */
    protected String toLabel(T t) {
        return String.valueOf(t);
    }
}
