package de.talvovio.meincongstar.shared.ui.misc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;

/**
 * Adapter that separates creating item views from binding data to them.
 *
 * @param <T> class bound to each list element.
 */
public abstract class BindableAdapter<T> extends BaseAdapter {

    private LayoutInflater inflater;

    /**
     * Called to bind the given object to the view.
     *
     * @param object Object to bind.
     * @param position Position in the adapter.
     * @param view View to bind data to.
     */
    public void bindItem(T object, int position, View view) {
        bindView(object, position, view);
    }

    /**
     * Called to create a drop down list item.
     *
     * @param inflater LayoutInflater.
     * @param position Position of the item in the adapter.
     * @param parent Parent to inflate list item into.
     * @return View instance of the generated view.
     */
    public View createDropDownView(LayoutInflater inflater, int position, ViewGroup parent) {
        // Drop-down rows use the main row layout unless overridden.
        return createView(inflater, position, parent);
    }

    /**
     * Reuses convertView when given and creates a view only when none is recycled. Data is bound
     * on every call.
     */
    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            if (inflater == null) {
                inflater = LayoutInflater.from(parent.getContext());
            }
            view = createDropDownView(inflater, position, parent);

            // Fails at once rather than binding data into a missing view.
            if (view == null) {
                throw new IllegalStateException("newDropDownView result must not be null.");
            }
        }

        // Binds through bindItem, while getView calls bindView directly, so overriding bindItem
        // changes only drop-down rows. getItem may return null here.
        bindItem(getItem(position), position, view);

        return view;
    }

    @Override
    public abstract T getItem(int position);

    // Implementation of BaseAdapter.
    @Override
    public final View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            if (inflater == null) {
                inflater = LayoutInflater.from(parent.getContext());
            }
            view = createView(inflater, position, parent);

            if (view == null) {
                throw new IllegalStateException("newView result must not be null.");
            }
        }

        bindView(getItem(position), position, view);

        return view;
    }

    /**
     * Bind the given object to the view.
     *
     * @param object Object to bind view to.
     * @param position Position of the item in the data set.
     * @param view View instance to bind data to.
     */
    public abstract void bindView(T object, int position, View view);

    /**
     * Create a list item view.
     *
     * @param inflater LayoutInflater.
     * @param position Position of the item in the adapter.
     * @param parent Parent to inflate view into.
     * @return View instance of created view.
     */
    public abstract View createView(LayoutInflater inflater, int position, ViewGroup parent);
}
