package obfuscated;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import de.talvovio.ja.R;

/**
 * Binding for the fullscreen dialog layout with a toolbar and a description.
 */
public final class FullscreenDialogBinding extends FullscreenDialogBindingBase {

    /**
     * Maps the view ids of the layout to their binding indexes
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Index 0 is the root view. These two entries fill indexes 1 and 2.
        sparseIntArray.put(R.id.fullscreen_dialog_toolbar, 1);
        sparseIntArray.put(R.id.fullscreen_dialog_description, 2);
    }

    public long mDirtyFlags;

    /**
     * @param dataBindingComponent
     * @param view the root view of the dialog layout
     */
    public FullscreenDialogBinding(DataBindingComponent dataBindingComponent, View view) {
        // 3 is the number of bound views: the root at index 0 plus the two entries in
        // sViewsWithIds.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, null, sViewsWithIds));
    }

    // the views are mapped before the superclass is set up
    private FullscreenDialogBinding(DataBindingComponent dataBindingComponent, View view, Object[] q3) {
        super(0, view, dataBindingComponent);
        TextView textView = (TextView) q3[2];
        Toolbar toolbar = (Toolbar) q3[1];
        this.fullscreenDialogDescription = textView;
        this.fullscreenDialogToolbar = toolbar;
        // All bits set until o() replaces the value with 1.
        this.mDirtyFlags = -1;
        ((LinearLayout) q3[0]).setTag(null);
        // The root's own tag is cleared. The view's dataBinding tag then points back to this
        // binding.
        view.setTag(R.id.dataBinding, this);
        // Called last, so the rebinding request sees every field assigned.
        invalidateAll();
    }

    /**
     * Clears the dirty flags
     */
    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    /**
     * Checks whether the dirty flags have been cleared
     * @return True if the dirty flags aren't cleared
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Sets the dirty flags, and then requests for another binding
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Reports every variable as handled
     * @param i The variable index within the view associated to this binding
     * @param obj The value to be set
     * @return always true
     */
    @Override
    public final boolean setVariable(int i, Object obj) {
        return true;
    }

    @Override
    protected final boolean onFieldChange(int i, Object obj, int i2) {
        // Reports false for every call and changes nothing.
        return false;
    }
}
