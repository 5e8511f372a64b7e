/*
 * Binds a BillListItem to a row with a title and a price. It sets the title text, the price text
 * and the price's visibility, which depends on the item's open flag. setItem and invalidateAll set
 * dirty bits and request a rebind. executeBindings takes and clears the bits under the lock and,
 * when either bit is set, reads the item and writes all three bindings.
 */
package de.talvovio.meincongstar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.talvovio.meincongstar.features.bills.BillListItem;
import de.talvovio.meincongstar.shared.ui.databinding.DataBindingConversions;
import de.talvovio.meincongstar.shared.ui.databinding.SafeUnboxDataBindingAdapters;

public class ListItemBillsBindingImpl extends ListItemBillsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags = -1L;

    public ListItemBillsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots are mapped: 0 is the root layout, 1 the title and 2 the price.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListItemBillsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[1]
            );
        this.priceView.setTag(null);
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 requests a full rebind and replaces any pending 0x1, since both lead to the same
            // work in executeBindings.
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
        // Only variable id 4 maps to setItem; other ids return false without touching the item.
        if (4 == variableId) {
            setItem((BillListItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable BillListItem item) {
        this.item = item;
        synchronized(this) {
            // Marks only the item bit; executeBindings treats it exactly like a full invalidation.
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
        java.lang.String itemPrice = null;
        boolean itemOpen = false;
        java.lang.String itemTitle = null;
        BillListItem item = this.item;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves price and title null and open false, so the price view gets
                // null text and the false visibility value.
                if (item != null) {
                    // read item.price
                    itemPrice = item.getPrice();
                    // read item.open
                    itemOpen = item.isOpen();
                    // read item.title
                    itemTitle = item.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.priceView, itemPrice);
            // The price view takes two bindings from separate fields: its text from price and
            // whether it shows from open.
            SafeUnboxDataBindingAdapters.setVisibilitySafe(this.priceView, DataBindingConversions.convertBooleanToVisibility(itemOpen));
            TextViewBindingAdapter.setText(this.titleView, itemTitle);
        }
    }
}
