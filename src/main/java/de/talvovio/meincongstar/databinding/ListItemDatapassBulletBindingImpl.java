/*
 * Binds one bullet line of a data pass checkout to a row that holds a single text view. The
 * model's bullet item supplies the description text, and a fixed bullet drawable sits at the start
 * of that text. setModel and invalidateAll set dirty bits and request a rebind. executeBindings
 * swaps the bits out under the lock, writes the description on either bit, and sets the drawable
 * only on a full rebind.
 */
package de.talvovio.meincongstar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.bookdatapasses.DataPassCheckoutViewModel;
import de.talvovio.meincongstar.shared.database.BulletItem;

public class ListItemDatapassBulletBindingImpl extends ListItemDatapassBulletBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts with every bit set until the constructor's invalidateAll narrows the flags to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ListItemDatapassBulletBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots are mapped: 0 is the root layout and 1 the description.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ListItemDatapassBulletBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (TextView) bindings[1]
            );
        this.rootLayout.setTag(null);
        this.descriptionView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Setting 0x2 ensures the next pass also sets the bullet drawable, which the model bit
            // alone skips.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 4 maps to setModel; other ids return false.
        if (4 == variableId) {
            setModel((DataPassCheckoutViewModel.DataPassBulletItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable DataPassCheckoutViewModel.DataPassBulletItemViewModel model) {
        this.model = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BulletItem modelBulletItem = null;
        java.lang.String modelBulletItemDescription = null;
        DataPassCheckoutViewModel.DataPassBulletItemViewModel model = this.model;

        if ((dirtyFlags & 0x3L) != 0) {


            // A null model or a null bullet item leaves the description null, so the text view is
            // cleared.
            if (model != null) {
                // read model.bulletItem
                modelBulletItem = model.getBulletItem();
            }


                if (modelBulletItem != null) {
                    // read model.bulletItem.description
                    modelBulletItemDescription = modelBulletItem.getDescription();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.descriptionView, modelBulletItemDescription);
        }
        // The bullet drawable does not depend on the model, so it is set only on a full rebind
        // such as the first one, not on every model change.
        if ((dirtyFlags & 0x2L) != 0) {

            // AppCompatResources loads the drawable through the description view's own Context,
            // which also handles vector drawables on older platform versions.
            TextViewBindingAdapter.setDrawableStart(this.descriptionView, AppCompatResources.getDrawable(this.descriptionView.getContext(), R.drawable.ic_datapass_bullet));
        }
    }
}
