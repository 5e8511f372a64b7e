/*
 * Fills a contract row from a ContractItemViewModel. The formatted MSISDN goes to the subtitle,
 * the product name to priceView and a state text built with the root view's Context to statusView.
 * isCurrentContract decides whether the title shows, and shouldOfferNewContract decides whether
 * the icon shows. setViewModel (0x1) and invalidateAll (0x2) request a rebind; executeBindings
 * swaps the bits out under the lock and, on either bit, reads all five values and writes all five
 * bindings.
 */
package de.talvovio.meincongstar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.contracts.ContractItemViewModel;
import de.talvovio.meincongstar.shared.ui.databinding.DataBindingConversions;
import de.talvovio.meincongstar.shared.ui.databinding.SafeUnboxDataBindingAdapters;

public class ListItemContractBindingImpl extends ListItemContractBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Maps the icon container's id to slot 6 of the seven-slot array; no value is bound to
        // that view.
        sViewsWithIds.put(R.id.contract_item_icon_container, 6);
    }

    private long mDirtyFlags = -1L;

    public ListItemContractBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ListItemContractBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are positional: 4 title, 6 icon container, 1 subtitle, 5 icon, 2 price, 3 status,
        // 0 root.
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (LinearLayout) bindings[6]
            , (TextView) bindings[1]
            , (ImageView) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (RelativeLayout) bindings[0]
            );
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.iconView.setTag(null);
        this.priceView.setTag(null);
        this.statusView.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first bind so the row shows its defaults even before a model is set.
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
        // Only variable id 10 maps to setViewModel; other ids return false.
        if (10 == variableId) {
            setViewModel((ContractItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ContractItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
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
            // The flags are copied and cleared together, so a model set during the bind causes
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelFormattedMsisdn = null;
        boolean viewModelShouldOfferNewContract = false;
        ContractItemViewModel viewModel = this.viewModel;
        java.lang.String viewModelBuildStateText = null;
        boolean viewModelIsCurrentContract = false;
        java.lang.String viewModelProductName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // The state text is built from the root view's Context and is computed again on
                // every bind.
                if (viewModel != null) {
                    // read viewModel.productName()
                    viewModelProductName = viewModel.productName();
                    // read viewModel.shouldOfferNewContract
                    viewModelShouldOfferNewContract = viewModel.shouldOfferNewContract();
                    // read viewModel.buildStateText(getRoot().getContext())
                    viewModelBuildStateText = viewModel.buildStateText(getRoot().getContext());
                    // read viewModel.formattedMsisdn
                    viewModelFormattedMsisdn = viewModel.formattedMsisdn();
                    // read viewModel.isCurrentContract
                    viewModelIsCurrentContract = viewModel.isCurrentContract();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: a model with isCurrentContract true and shouldOfferNewContract false gives
            // the title the true visibility value and the icon the false one. A null model gives
            // both views the false value and all three texts null.
            SafeUnboxDataBindingAdapters.setVisibilitySafe(this.titleView, DataBindingConversions.convertBooleanToVisibility(viewModelIsCurrentContract));
            TextViewBindingAdapter.setText(this.subtitleView, viewModelFormattedMsisdn);
            SafeUnboxDataBindingAdapters.setVisibilitySafe(this.iconView, DataBindingConversions.convertBooleanToVisibility(viewModelShouldOfferNewContract));
            TextViewBindingAdapter.setText(this.priceView, viewModelProductName);
            TextViewBindingAdapter.setText(this.statusView, viewModelBuildStateText);
        }
    }
}
