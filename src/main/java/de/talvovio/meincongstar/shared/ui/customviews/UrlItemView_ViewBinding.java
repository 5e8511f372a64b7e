/*
 * Looks up the two child views of a UrlItemView by id in the constructor and assigns them to its
 * package-visible fields, and unbind clears them again. The lookup fails with an error naming the
 * field when a view is missing or has the wrong type.
 */
package de.talvovio.meincongstar.shared.ui.customviews;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.talvovio.meincongstar.R;

public class UrlItemView_ViewBinding implements Unbinder {
    private UrlItemView target;

    @UiThread
    public UrlItemView_ViewBinding(UrlItemView target, View source) {
        this.target = target;

        target.name = Utils.findRequiredViewAsType(
                source,
                R.id.list_item_url_name,
                "field 'name'",
                TextView.class
        );
        target.leavingAppIcon = Utils.findRequiredViewAsType(
                source,
                R.id.list_item_url_leaving_app_icon,
                "field 'leavingAppIcon'",
                ImageView.class
        );
    }

    @Override
    @CallSuper
    public void unbind() {
        UrlItemView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is dropped before the fields are nulled, so a second unbind call hits the
        // exception above.
        this.target = null;

        target.name = null;
        target.leavingAppIcon = null;
    }
}
