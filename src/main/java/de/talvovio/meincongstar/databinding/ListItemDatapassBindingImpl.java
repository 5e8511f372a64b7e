/*
 * Binds a data pass offer to a list row. It shows the pass title, its formatted duration and its
 * formatted price followed by a one-time suffix. setModel and invalidateAll set dirty bits and
 * request a rebind. executeBindings swaps the bits out under the lock, walks model, then dataPass,
 * then duration and price with a null check at each step, builds the price text, and writes the
 * three text views.
 */
package de.talvovio.meincongstar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.bookdatapasses.ChooseFromAvailableDataPassesViewModel;
import de.talvovio.meincongstar.shared.database.DataPass;
import de.talvovio.meincongstar.shared.database.Duration;
import de.talvovio.meincongstar.shared.database.PriceTag;

public class ListItemDatapassBindingImpl extends ListItemDatapassBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Maps the icon's id to slot 4 of the five-slot array; no value is bound to it.
        sViewsWithIds.put(R.id.list_item_datapass_icon, 4);
    }

    private long mDirtyFlags = -1L;

    public ListItemDatapassBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ListItemDatapassBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are positional: 0 root, 1 duration, 4 icon, 3 price, 2 title.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (TextView) bindings[1]
            , (ImageView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        this.rootLayout.setTag(null);
        this.durationView.setTag(null);
        this.priceView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only variable id 4 is accepted; it is cast to the nested DataPassItemViewModel type.
        if (4 == variableId) {
            setModel((ChooseFromAvailableDataPassesViewModel.DataPassItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks bit 0x1, announces property 4 and requests a rebind, in that order.
     */
    public void setModel(@Nullable ChooseFromAvailableDataPassesViewModel.DataPassItemViewModel model) {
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
        PriceTag modelDataPassPrice = null;
        ChooseFromAvailableDataPassesViewModel.DataPassItemViewModel model = this.model;
        DataPass modelDataPass = null;
        java.lang.String modelDataPassTitle = null;
        java.lang.String modelDataPassPriceFormattedValue = null;
        Duration modelDataPassDuration = null;
        java.lang.String modelDataPassPriceText = null;
        java.lang.String modelDataPassDurationFormattedValue = null;

        if ((dirtyFlags & 0x3L) != 0) {


            // Each level is read only when the level above is non-null, so a null model, pass,
            // duration or price stops that branch and leaves the later locals null.
            if (model != null) {
                // read model.dataPass
                modelDataPass = model.getDataPass();
            }


                if (modelDataPass != null) {
                    // read model.dataPass.title
                    modelDataPassTitle = modelDataPass.getTitle();
                    // read model.dataPass.duration
                    modelDataPassDuration = modelDataPass.getDuration();
                    // read model.dataPass.price
                    modelDataPassPrice = modelDataPass.getPrice();
                }


                if (modelDataPassDuration != null) {
                    // read model.dataPass.duration.formattedValue
                    modelDataPassDurationFormattedValue = modelDataPassDuration.getFormattedValue();
                }
                if (modelDataPassPrice != null) {
                    // read model.dataPass.price.formattedValue
                    modelDataPassPriceFormattedValue = modelDataPassPrice.formattedValue();
                }


                // read (model.dataPass.price.formattedValue) + (" / einmalig")
                modelDataPassPriceText = (modelDataPassPriceFormattedValue) + (" / einmalig");
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Duration and title may be null here and are passed on as they are.
            TextViewBindingAdapter.setText(this.durationView, modelDataPassDurationFormattedValue);
            TextViewBindingAdapter.setText(this.priceView, modelDataPassPriceText);
            TextViewBindingAdapter.setText(this.titleView, modelDataPassTitle);
        }
    }
}
