/*
 * Fills OptionsCategoryViewImpl's optionsListView from the source view's
 * options_category_list_view and fails if that view is missing or is not a RecyclerView. unbind
 * clears the field again.
 */
package de.talvovio.meincongstar.features.options.classic;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.talvovio.meincongstar.R;

public class OptionsCategoryViewImpl_ViewBinding implements Unbinder {
    private OptionsCategoryViewImpl target;

    @UiThread
    public OptionsCategoryViewImpl_ViewBinding(OptionsCategoryViewImpl target, View source) {
        this.target = target;

        target.optionsListView = Utils.findRequiredViewAsType(source, R.id.options_category_list_view, "field 'optionsListView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OptionsCategoryViewImpl target = this.target;
        // A second unbind throws because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.optionsListView = null;
    }
}
