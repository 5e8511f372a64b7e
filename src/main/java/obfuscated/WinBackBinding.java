/*
 * Data binding for a layout with no bound values. The views are mapped once and handed to the base
 * class, and a binding pass only clears the dirty flag. dirtyFlags is 1 after the constructor's
 * invalidateAll and 0 once executeBindings runs.
 */
package obfuscated;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import de.talvovio.ja.R;

public final class WinBackBinding extends WinBackLayoutBinding {
    public static final SparseIntArray SPARSE_INT_ARRAY;
    public long dirtyFlags;

    public WinBackBinding(DataBindingComponent component, View view) {
        // mapBindings collects 9 entries. SPARSE_INT_ARRAY maps view ids to indexes 1 to 8, and
        // index 0 holds the LinearLayout that the constructor handles.
        this(component, view, ViewDataBinding.mapBindings(component, view, 9, null, SPARSE_INT_ARRAY));
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No views depend on data, so clearing the flag is the whole binding pass.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Setting 1 makes hasPendingBindings true until the next executeBindings.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object object, int i2) {
        return false;
    }

    @Override
    public final boolean setVariable(int i, Object object) {
        // Returns true for any id, even though nothing is stored.
        return true;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        SPARSE_INT_ARRAY = sparseIntArray;
        sparseIntArray.put(R.id.win_back_toolbar, 1);
        sparseIntArray.put(R.id.win_back_headline, 2);
        sparseIntArray.put(R.id.win_back_subline, 3);
        sparseIntArray.put(R.id.win_back_info_text, 4);
        sparseIntArray.put(R.id.win_back_button, 5);
        sparseIntArray.put(R.id.win_back_description_2, 6);
        sparseIntArray.put(R.id.win_back_description, 7);
        sparseIntArray.put(R.id.win_back_image, 8);
    }

    private WinBackBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Only indexes 1, 5, 6 and 7 go to the base class; the other mapped views are not kept
        // here.
        super(component, view, (Button) bindings[5], (TextView) bindings[7], (TextView) bindings[6], (Toolbar) bindings[1]);
        this.dirtyFlags = -1;
        ((LinearLayout) bindings[0]).setTag(null);
        // Tagging the root view with this binding lets the binding be found from the view.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
}
