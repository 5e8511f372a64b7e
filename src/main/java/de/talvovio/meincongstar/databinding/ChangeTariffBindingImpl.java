/*
 * Binds ChangeTariffViewModel to the tariff-change layout, copying the product colour and the
 * current-contract texts into the views. It tracks what needs rebinding in a bit mask, where bit
 * 0x1 means the model changed and bit 0x2 means everything is invalid. setViewModel and
 * invalidateAll set these bits and request a rebind. executeBindings later takes and clears the
 * bits under a lock and pushes the values to the views.
 */
package de.talvovio.meincongstar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.talvovio.ja.R;

public class ChangeTariffBindingImpl extends ChangeTariffBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout ids to slots 8–17 of the bindings array, so views without binding
        // expressions can still be handed to the base constructor. Slots 0–7 are the views that
        // the bindings update.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.change_tariff_toolbar, 8);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.test, 9);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.change_tariff_current_tariff_name_label, 10);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.change_tariff_current_tariff_border_bottom, 11);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.change_tariff_current_tariff_border, 12);
        sViewsWithIds.put(R.id.change_tariff_select_target_product_type, 13);
        sViewsWithIds.put(R.id.change_tariff_only_one_product_type, 14);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.change_tariff_barrier_above_viewpager, 15);
        sViewsWithIds.put(R.id.change_tariff_view_pager, 16);
        sViewsWithIds.put(R.id.change_tariff_circle_indicator, 17);
    }

    public ChangeTariffBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the size of the bindings array: one slot for each view index 0–17 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ChangeTariffBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means nothing in the model is observed, so only setViewModel and
        // invalidateAll can trigger a rebind. The casts must follow the base constructor's
        // parameter order exactly.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[15]
            , (de.talvovio.meincongstar.shared.ui.customviews.CircleIndicator) bindings[17]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.Space) bindings[11]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (com.google.android.material.tabs.TabLayout) bindings[13]
            , (androidx.appcompat.widget.Toolbar) bindings[8]
            , (android.widget.LinearLayout) bindings[0]
            , (de.talvovio.meincongstar.features.changetariff.WrapContentViewPager) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            );
        // Clears the tags on the bound views after lookup; each view written in executeBindings is
        // in this list.
        this.changeTariffCurrentTariffIcon0.setTag(null);
        this.changeTariffCurrentTariffItemName.setTag(null);
        this.changeTariffCurrentTariffItemValue.setTag(null);
        this.changeTariffCurrentTariffIcon1.setTag(null);
        this.changeTariffCurrentTariffItemName2.setTag(null);
        this.changeTariffCurrentTariffIcon2.setTag(null);
        this.changeTariffCurrentTariffItemValue2.setTag(null);
        this.changeTariffMainContent.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so the all-ones start value of mDirtyFlags is replaced
        // by 0x2 and the first pass binds everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit. Both it and the model bit 0x1 fall inside the 0x3
                // mask used in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than 10. A value of the wrong type for id 10 throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        // 10 is the variable id of viewModel
        if (10 == variableId) {
            setViewModel((de.talvovio.meincongstar.features.changetariff.ChangeTariffViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable de.talvovio.meincongstar.features.changetariff.ChangeTariffViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Sets the model bit, notifies observers of property 10 and then requests a rebind, so
            // the views pick up the new model on the next pass, even when it is null.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never dirty this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setViewModel arriving while the views are
            // being updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelProductColor = 0;
        java.lang.String viewModelCurrentContractContingentData = null;
        java.lang.String viewModelCurrentContractContingentSMS = null;
        java.lang.String viewModelCurrentContractContingentTelephony = null;
        de.talvovio.meincongstar.features.changetariff.ChangeTariffViewModel viewModel = mViewModel;
        java.lang.String viewModelCurrentContractName = null;
        de.talvovio.meincongstar.features.changetariff.ChangeTariffData.CurrentContract viewModelCurrentContract = null;

        // Both bits lead to the same work, so any pending change rereads every value. With a null
        // model or a null contract the defaults stay: colour 0 and null texts, which empty the
        // four text views.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.productColor
                    viewModelProductColor = viewModel.getProductColor();
                    // read viewModel.currentContract
                    viewModelCurrentContract = viewModel.getCurrentContract();
                }


                if (viewModelCurrentContract != null) {
                    // read viewModel.currentContract.contingentData
                    viewModelCurrentContractContingentData = viewModelCurrentContract.getContingentData();
                    // read viewModel.currentContract.contingentSMS
                    viewModelCurrentContractContingentSMS = viewModelCurrentContract.getContingentSMS();
                    // read viewModel.currentContract.contingentTelephony
                    viewModelCurrentContractContingentTelephony = viewModelCurrentContract.getContingentTelephony();
                    // read viewModel.currentContract.name
                    viewModelCurrentContractName = viewModelCurrentContract.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // api target 21

                if (getBuildSdkInt() >= 21) {

                    // All three icons get the same product colour, converted from an int colour to
                    // a ColorStateList.
                    this.changeTariffCurrentTariffIcon0.setImageTintList(Converters.convertColorToColorStateList(viewModelProductColor));
                    this.changeTariffCurrentTariffIcon1.setImageTintList(Converters.convertColorToColorStateList(viewModelProductColor));
                    this.changeTariffCurrentTariffIcon2.setImageTintList(Converters.convertColorToColorStateList(viewModelProductColor));
                }
            // Views and values pair up as follows: ItemName shows contingentData, ItemValue the
            // contract name, ItemName2 contingentSMS and ItemValue2 contingentTelephony.
            TextViewBindingAdapter.setText(this.changeTariffCurrentTariffItemName, viewModelCurrentContractContingentData);
            TextViewBindingAdapter.setText(this.changeTariffCurrentTariffItemValue, viewModelCurrentContractName);
            TextViewBindingAdapter.setText(this.changeTariffCurrentTariffItemName2, viewModelCurrentContractContingentSMS);
            TextViewBindingAdapter.setText(this.changeTariffCurrentTariffItemValue2, viewModelCurrentContractContingentTelephony);
        }
    }

    /**
     * Starts at all ones, but the constructor's invalidateAll overwrites it before any pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
