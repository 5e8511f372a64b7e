/*
 * Binds the tariff configurator layout, which includes the product price layout as a child
 * binding. The parent binds no values of its own. Invalidation, pending-state checks, the
 * lifecycle owner and binding passes are forwarded to the child so the price block stays in step
 * with the screen. No binding in this class reads the stored view model.
 */
package de.talvovio.meincongstar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import de.talvovio.meincongstar.R;

public class ChangeTariffConfiguratorBindingImpl extends ChangeTariffConfiguratorBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Reserves 17 slots. Slot 1 (the header) includes change_tariff_product_price, whose
        // binding ends up in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(1, new String[] {"change_tariff_product_price"},
        new int[] {2}, new int[] {de.talvovio.meincongstar.R.layout.change_tariff_product_price});
        // Slots 3–16 are views located only by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.change_tariff_configurator_toolbar, 3);
        sViewsWithIds.put(R.id.change_tariff_configurator_product_headline, 4);
        sViewsWithIds.put(R.id.change_tariff_configurator_product_bullets, 5);
        sViewsWithIds.put(R.id.change_tariff_configurator_product_pib, 6);
        sViewsWithIds.put(R.id.change_tariff_select_target_is_flex, 7);
        sViewsWithIds.put(R.id.change_tariff_configurator_main_content, 8);
        sViewsWithIds.put(R.id.change_tariff_configurator_product_promotion_hint, 9);
        sViewsWithIds.put(R.id.change_tariff_configurator_product_promotion, 10);
        sViewsWithIds.put(R.id.change_tariff_configurator_product_promotion_divider, 11);
        sViewsWithIds.put(R.id.change_tariff_option_configurator_title, 12);
        sViewsWithIds.put(R.id.change_tariff_option_configurator_subtitle, 13);
        sViewsWithIds.put(R.id.change_tariff_configurator_option_list, 14);
        sViewsWithIds.put(R.id.change_tariff_configurator_error, 15);
        sViewsWithIds.put(R.id.change_tariff_configurator_next, 16);
    }
    /**
     * Child binding for the included price layout. invalidateAll, hasPendingBindings,
     * setLifecycleOwner and executeBindings all forward to it.
     */
    @Nullable
    private final de.talvovio.meincongstar.databinding.ChangeTariffProductPriceBinding mboundView2;

    public ChangeTariffConfiguratorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ChangeTariffConfiguratorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.Button) bindings[16]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (de.talvovio.meincongstar.shared.ui.customviews.CheckMarkListView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (com.google.android.material.tabs.TabLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.changeTariffConfiguratorHeader.setTag(null);
        this.changeTariffConfiguratorRoot.setTag(null);
        // Must be assigned before invalidateAll below, which calls into it. setContainedBinding
        // registers it as a child of this binding.
        this.mboundView2 = (de.talvovio.meincongstar.databinding.ChangeTariffProductPriceBinding) bindings[2];
        setContainedBinding(this.mboundView2);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidating the parent also invalidates the price block, so a full rebind refreshes
        // both.
        mboundView2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child's pending work counts as this binding's pending work, even when the parent's
        // own bits are clear.
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 10 is the variable id of viewModel
        if (10 == variableId) {
            setViewModel((de.talvovio.meincongstar.features.changetariff.ChangeTariffConfiguratorViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable de.talvovio.meincongstar.features.changetariff.ChangeTariffConfiguratorViewModel ViewModel) {
        // Only stores the reference: no dirty bit is set, no property change is signalled, and the
        // model is not passed on to mboundView2.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child observes LiveData, so it needs the same lifecycle owner as the parent for
        // those updates to arrive.
        mboundView2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed here, because the local field count is 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No values are bound from the flags here, so they are just cleared. The pass then
            // runs any pending bindings of the price block.
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView2);
    }

    /**
     * Replaced with 0x2 by invalidateAll in the constructor.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
