/*
 * Binds the my-data screen to a MyDataViewModel. The view model's loading flag drives a progress
 * dialog on the container, and its has-bills value shows or hides the content section. Eight
 * included item rows get headline strings, sublines (seven of them) and click listeners. Setters
 * and observer callbacks only set bits in mDirtyFlags; executeBindings later takes and clears
 * those bits under the lock, refreshes only the views whose masks match, and then runs the item
 * bindings. Clicks return through _internalCallbackOnClick, which forwards to the view model if
 * one is set.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.shared.ui.databinding.DataBindingAdapters;
import de.talvovio.meincongstar.shared.util.BindableField;

/**
 * Binding for the my-data screen. Eight item rows send their clicks back through onCallbackClick,
 * and the source id picks the view model method to call.
 */
public class MyDataBindingImpl extends MyDataBinding  implements de.talvovio.meincongstar.generated.callback.OnClickListener.Listener {

    /**
     * Tells mapBindings which slots of the bindings array are filled by included layouts instead
     * of plain views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that are found by resource id rather than by binding tag, each mapped to its slot in
     * the bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 14 slots are indices 0 to 13 of the bindings array that the private constructor
        // takes apart. This count must equal the 14 passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // Seven item rows are included inside bindings[1] (headerLayout) at slots 3, 5 to 9 and 13. The
        // three arrays are parallel, so their lengths and order must agree.
        sIncludes.setIncludes(1, 
            new String[] {"my_data_item", "my_data_item", "my_data_item", "my_data_item", "my_data_item", "my_data_item", "my_data_item"},
            new int[] {3, 5, 6, 7, 8, 9, 13},
            new int[] {de.talvovio.meincongstar.R.layout.my_data_item, de.talvovio.meincongstar.R.layout.my_data_item, de.talvovio.meincongstar.R.layout.my_data_item, de.talvovio.meincongstar.R.layout.my_data_item, de.talvovio.meincongstar.R.layout.my_data_item, de.talvovio.meincongstar.R.layout.my_data_item, de.talvovio.meincongstar.R.layout.my_data_item});
        // The content section at slots 2 holds one more item row, at slot 4, which brings the
        // total to eight.
        sIncludes.setIncludes(2, 
            new String[] {"my_data_item"},
            new int[] {4},
            new int[] {de.talvovio.meincongstar.R.layout.my_data_item});
        sViewsWithIds = new android.util.SparseIntArray();
        // The toolbar and the two text views land in slots 10, 11 and 12, matching the Toolbar and
        // TextView casts in the private constructor.
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.my_data_toolbar, 10);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.my_data_my_products, 11);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.my_data_customer_account, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout headerLayout;
    @NonNull
    private final android.widget.LinearLayout contentLayout;
    /**
     * The only item row held by this class; the constructor registers it with setContainedBinding.
     */
    @NonNull
    private final de.talvovio.meincongstar.databinding.MyDataItemBinding activateSimCardItem;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener evnClickListener;
    /**
     * Each listener pairs this binding with a fixed source id, and that id selects the branch in
     * _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener changePasswordClickListener;
    @Nullable
    private final android.view.View.OnClickListener customerDataClickListener;
    @Nullable
    private final android.view.View.OnClickListener pinPukClickListener;
    @Nullable
    private final android.view.View.OnClickListener changeTariffClickListener;
    @Nullable
    private final android.view.View.OnClickListener legiPinClickListener;
    @Nullable
    private final android.view.View.OnClickListener myContractClickListener;
    @Nullable
    private final android.view.View.OnClickListener activateSimCardClickListener;
    // dirty flags, all set until the first binding pass
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated root and fills 14 slots, using sIncludes for the item rows
     * and sViewsWithIds for the id-based views.
     */
    public MyDataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match what the slot holds: item bindings at 3 to 9 and 13, layouts at 0 to 2,
     * a toolbar at 10. The 9 passed up is the number of local field ids (0 to 8) that
     * onFieldChange and updateLiveDataRegistration share.
     */
    private MyDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 9
            , (de.talvovio.meincongstar.databinding.MyDataItemBinding) bindings[6]
            , (de.talvovio.meincongstar.databinding.MyDataItemBinding) bindings[8]
            , (de.talvovio.meincongstar.databinding.MyDataItemBinding) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (de.talvovio.meincongstar.databinding.MyDataItemBinding) bindings[4]
            , (de.talvovio.meincongstar.databinding.MyDataItemBinding) bindings[9]
            , (de.talvovio.meincongstar.databinding.MyDataItemBinding) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (de.talvovio.meincongstar.databinding.MyDataItemBinding) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[10]
            , (android.widget.RelativeLayout) bindings[0]
            );
        this.headerLayout = (android.widget.LinearLayout) bindings[1];
        // Clears the binding tag now that the view is held in a field.
        this.headerLayout.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[2];
        this.contentLayout.setTag(null);
        this.activateSimCardItem = (de.talvovio.meincongstar.databinding.MyDataItemBinding) bindings[13];
        // Registers the row as a child of this binding.
        setContainedBinding(this.activateSimCardItem);
        // containerLayout is the RelativeLayout from slot 0, which the base class stores.
        this.containerLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.evnClickListener = new de.talvovio.meincongstar.generated.callback.OnClickListener(this, 2);
        this.changePasswordClickListener = new de.talvovio.meincongstar.generated.callback.OnClickListener(this, 6);
        this.customerDataClickListener = new de.talvovio.meincongstar.generated.callback.OnClickListener(this, 4);
        this.pinPukClickListener = new de.talvovio.meincongstar.generated.callback.OnClickListener(this, 5);
        this.changeTariffClickListener = new de.talvovio.meincongstar.generated.callback.OnClickListener(this, 1);
        this.legiPinClickListener = new de.talvovio.meincongstar.generated.callback.OnClickListener(this, 7);
        this.myContractClickListener = new de.talvovio.meincongstar.generated.callback.OnClickListener(this, 3);
        this.activateSimCardClickListener = new de.talvovio.meincongstar.generated.callback.OnClickListener(this, 8);
        // Runs last, after every field is assigned, so the first binding pass covers all views and
        // rows.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the -1 start value with the single bit 0x400. Every mask in
                // executeBindings (0x641, 0x601, 0x640, 0x400) contains that bit, so one pass
                // refreshes everything.
                mDirtyFlags = 0x400L;
        }
        // The rows are invalidated as well because their own dirty flags are separate from this
        // binding's flags.
        changeTariffItem.invalidateAll();
        evnItem.invalidateAll();
        myContractItem.invalidateAll();
        customerDataItem.invalidateAll();
        pinPukItem.invalidateAll();
        changePasswordItem.invalidateAll();
        legiPinItem.invalidateAll();
        activateSimCardItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flags are read under the same lock the setters use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in any item row also counts, so callers see the whole tree's state.
        if (changeTariffItem.hasPendingBindings()) {
            return true;
        }
        if (evnItem.hasPendingBindings()) {
            return true;
        }
        if (myContractItem.hasPendingBindings()) {
            return true;
        }
        if (customerDataItem.hasPendingBindings()) {
            return true;
        }
        if (pinPukItem.hasPendingBindings()) {
            return true;
        }
        if (changePasswordItem.hasPendingBindings()) {
            return true;
        }
        if (legiPinItem.hasPendingBindings()) {
            return true;
        }
        if (activateSimCardItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local ids match the registration ids: 0 for the loading flag and 6 for has-bills in
        // executeBindings; the remaining ids route to item-binding handlers.
        switch (localFieldId) {
            case 0 :
                return onChangeLoadingFlag((de.talvovio.meincongstar.shared.util.BindableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeItemBinding1((de.talvovio.meincongstar.databinding.MyDataItemBinding) object, fieldId);
            case 2 :
                return onChangeItemBinding2((de.talvovio.meincongstar.databinding.MyDataItemBinding) object, fieldId);
            case 3 :
                return onChangeItemBinding3((de.talvovio.meincongstar.databinding.MyDataItemBinding) object, fieldId);
            case 4 :
                return onChangeItemBinding4((de.talvovio.meincongstar.databinding.MyDataItemBinding) object, fieldId);
            case 5 :
                return onChangeItemBinding5((de.talvovio.meincongstar.databinding.MyDataItemBinding) object, fieldId);
            case 6 :
                return onChangeEnabledFlag((de.talvovio.meincongstar.shared.util.BindableField<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeItemBinding7((de.talvovio.meincongstar.databinding.MyDataItemBinding) object, fieldId);
            case 8 :
                return onChangeItemBinding8((de.talvovio.meincongstar.databinding.MyDataItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoadingFlag(de.talvovio.meincongstar.shared.util.BindableField<java.lang.Boolean> LoadingFlag, int fieldId) {
        // Only a whole-value change (field id 0) sets the bit and returns true, which asks for a
        // rebind; any other property id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemBinding1(de.talvovio.meincongstar.databinding.MyDataItemBinding ItemBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemBinding2(de.talvovio.meincongstar.databinding.MyDataItemBinding ItemBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemBinding3(de.talvovio.meincongstar.databinding.MyDataItemBinding ItemBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemBinding4(de.talvovio.meincongstar.databinding.MyDataItemBinding ItemBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemBinding5(de.talvovio.meincongstar.databinding.MyDataItemBinding ItemBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnabledFlag(de.talvovio.meincongstar.shared.util.BindableField<java.lang.Boolean> EnabledFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemBinding7(de.talvovio.meincongstar.databinding.MyDataItemBinding ItemBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemBinding8(de.talvovio.meincongstar.databinding.MyDataItemBinding ItemBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Hands the owner to every item row too, so LiveData each row observes follows the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        changeTariffItem.setLifecycleOwner(lifecycleOwner);
        evnItem.setLifecycleOwner(lifecycleOwner);
        myContractItem.setLifecycleOwner(lifecycleOwner);
        customerDataItem.setLifecycleOwner(lifecycleOwner);
        pinPukItem.setLifecycleOwner(lifecycleOwner);
        changePasswordItem.setLifecycleOwner(lifecycleOwner);
        legiPinItem.setLifecycleOwner(lifecycleOwner);
        activateSimCardItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change that arrives during this
        // pass sets fresh bits for the next one instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once, so a concurrent setViewModel cannot swap it in the middle
        // of the pass.
        de.talvovio.meincongstar.features.mydata.MyDataViewModel viewModel = mViewModel;
        java.lang.String changeTariffSubline = null;
        java.lang.Boolean vmGetLoadingFlagGet = null;
        BindableField<java.lang.Boolean> vmGetLoadingFlag = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelHasBills = null;
        java.lang.Boolean viewModelHasBillsGet = null;
        java.lang.String customerDataSubline = null;
        java.lang.String changePasswordSubline = null;
        java.lang.String evnSubline = null;
        java.lang.String legiPinSubline = null;
        java.lang.String myContractSubline = null;
        java.lang.String pinPukSubline = null;

        // A loading-flag change sets only 0x1: it passes this check and 0x601, but 0x1 & 0x640 is
        // 0, so has-bills is not re-read and the string block is skipped.
        if ((dirtyFlags & 0x641L) != 0) {


            if ((dirtyFlags & 0x601L) != 0) {

                    // With no view model, the field stays null and the registration below drops
                    // any earlier observer.
                    if (viewModel != null) {
                            // read viewModel.getLoadingFlag()
                            vmGetLoadingFlag = viewModel.getLoadingFlag();
                    }
                    // Observes the loading flag under local id 0, replacing the previous source;
                    // onFieldChange case 0 then sets bit 0x1.
                    updateLiveDataRegistration(0, vmGetLoadingFlag);

                    if (vmGetLoadingFlag != null) {
                            // read viewModel.getLoadingFlag().getValue()
                            vmGetLoadingFlagGet = vmGetLoadingFlag.getValue();
                    }
            }
            if ((dirtyFlags & 0x640L) != 0) {

                    if (viewModel != null) {
                            // read viewModel.getHasBills()
                            viewModelHasBills = viewModel.getHasBills();
                    }
                    // Has-bills is observed under local id 6, which routes to the 0x40 handler in
                    // onFieldChange.
                    updateLiveDataRegistration(6, viewModelHasBills);

                    if (viewModelHasBills != null) {
                            // read viewModel.getHasBills().getValue()
                            viewModelHasBillsGet = viewModelHasBills.getValue();
                    }
            }
        }
        // The sublines are resource strings that depend on nothing else, so they are only read on
        // a full invalidate.
        if ((dirtyFlags & 0x400L) != 0) {

                // read @string/my_data_customer_data_subline
                customerDataSubline = getRoot().getResources().getString(R.string.my_data_customer_data_subline);
                // read @string/my_data_change_password_subline
                changePasswordSubline = getRoot().getResources().getString(R.string.my_data_change_password_subline);
                // read @string/my_data_change_tariff_subline
                changeTariffSubline = getRoot().getResources().getString(R.string.my_data_change_tariff_subline);
                // read @string/my_data_evn_subline
                evnSubline = getRoot().getResources().getString(R.string.my_data_evn_subline);
                // read @string/my_data_legi_pin_subline
                legiPinSubline = getRoot().getResources().getString(R.string.my_data_legi_pin_subline);
                // read @string/my_data_my_contract_subline
                myContractSubline = getRoot().getResources().getString(R.string.my_data_my_contract_subline);
                // read @string/my_data_pinpuks_subline
                pinPukSubline = getRoot().getResources().getString(R.string.my_data_pinpuks_subline);
        }

        // Headlines, sublines and listeners are pushed into the rows only on a full invalidate;
        // setViewModel alone (0x200) does not reach this block.
        if ((dirtyFlags & 0x400L) != 0) {

            this.changeTariffItem.setSubline(changeTariffSubline);
            this.changeTariffItem.setClickListener(this.changeTariffClickListener);
            this.changeTariffItem.setHeadline(getRoot().getResources().getString(R.string.my_data_change_tariff_headline));
            this.evnItem.setSubline(evnSubline);
            this.evnItem.setHeadline(getRoot().getResources().getString(R.string.my_data_evn_headline));
            this.evnItem.setClickListener(this.evnClickListener);
            this.myContractItem.setSubline(myContractSubline);
            this.myContractItem.setClickListener(this.myContractClickListener);
            this.myContractItem.setHeadline(getRoot().getResources().getString(R.string.my_data_my_contract_headline));
            this.customerDataItem.setSubline(customerDataSubline);
            this.customerDataItem.setClickListener(this.customerDataClickListener);
            this.customerDataItem.setHeadline(getRoot().getResources().getString(R.string.my_data_customer_data_headline));
            this.pinPukItem.setSubline(pinPukSubline);
            this.pinPukItem.setClickListener(this.pinPukClickListener);
            this.pinPukItem.setHeadline(getRoot().getResources().getString(R.string.my_data_pinpuks_headline));
            this.changePasswordItem.setSubline(changePasswordSubline);
            this.changePasswordItem.setClickListener(this.changePasswordClickListener);
            this.changePasswordItem.setHeadline(getRoot().getResources().getString(R.string.my_data_change_password_headline));
            this.legiPinItem.setSubline(legiPinSubline);
            this.legiPinItem.setClickListener(this.legiPinClickListener);
            this.legiPinItem.setHeadline(getRoot().getResources().getString(R.string.my_data_legi_pin_headline));
            // The activate-SIM row gets a listener and a headline but no subline here.
            this.activateSimCardItem.setClickListener(this.activateSimCardClickListener);
            this.activateSimCardItem.setHeadline(getRoot().getResources().getString(R.string.my_data_activate_sim_headline));
        }
        if ((dirtyFlags & 0x640L) != 0) {

            // A null has-bills value (no view model or no value yet) is passed into the conversion
            // unchanged.
            de.talvovio.meincongstar.shared.ui.databinding.SafeUnboxDataBindingAdapters.setVisibilitySafe(this.contentLayout, de.talvovio.meincongstar.shared.ui.databinding.DataBindingConversions.convertBooleanToVisibility(viewModelHasBillsGet));
        }
        if ((dirtyFlags & 0x601L) != 0) {

                // The field itself is passed, not the Boolean read from it.
                DataBindingAdapters.bindProgressDialog(this.containerLayout, vmGetLoadingFlag, null);
        }
        // The rows run after their variables were set above, so the new values reach their views
        // in this same pass.
        ViewDataBinding.executeBindingsOn(changeTariffItem);
        ViewDataBinding.executeBindingsOn(evnItem);
        ViewDataBinding.executeBindingsOn(myContractItem);
        ViewDataBinding.executeBindingsOn(customerDataItem);
        ViewDataBinding.executeBindingsOn(pinPukItem);
        ViewDataBinding.executeBindingsOn(changePasswordItem);
        ViewDataBinding.executeBindingsOn(legiPinItem);
        ViewDataBinding.executeBindingsOn(activateSimCardItem);
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View view) {
        // sourceId values 1 to 8 come from the listeners built in the constructor.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                de.talvovio.meincongstar.features.mydata.MyDataViewModel viewModel = mViewModel;
                // A click that arrives while no view model is set does nothing.
                if (viewModel != null) {
                    viewModel.onChangeTariffClicked();
                }
                break;
            }
            case 2: {
                de.talvovio.meincongstar.features.mydata.MyDataViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onEvnClicked();
                }
                break;
            }
            case 3: {
                de.talvovio.meincongstar.features.mydata.MyDataViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onMyContractClicked();
                }
                break;
            }
            case 4: {
                de.talvovio.meincongstar.features.mydata.MyDataViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onCustomerDataClicked();
                }
                break;
            }
            case 5: {
                de.talvovio.meincongstar.features.mydata.MyDataViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onPinPukClicked();
                }
                break;
            }
            case 6: {
                de.talvovio.meincongstar.features.mydata.MyDataViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onChangePasswordClicked();
                }
                break;
            }
            case 7: {
                de.talvovio.meincongstar.features.mydata.MyDataViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onLegiPinClicked();
                }
                break;
            }
            case 8: {
                de.talvovio.meincongstar.features.mydata.MyDataViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onActivateSimCardClicked();
                }
                break;
            }
            // Unknown source ids are ignored.
            default:
                break;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any other id, so the caller knows the variable was not taken.
        boolean variableSet = true;
        // 10 is the id of the viewModel variable
        if (10 == variableId) {
            setViewModel((de.talvovio.meincongstar.features.mydata.MyDataViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable de.talvovio.meincongstar.features.mydata.MyDataViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x200 is part of masks 0x641, 0x601 and 0x640, so the next pass re-reads and
            // re-registers both observed values for the new view model.
            mDirtyFlags |= 0x200L;
        }
        // Notifies observers of property id 10 and then schedules a pass.
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.getLoadingFlag()
        flag 1 (0x2L) to flag 5 (0x20L): included item bindings
        flag 6 (0x40L): viewModel.getHasBills()
        flag 7 (0x80L), flag 8 (0x100L): included item bindings
        flag 9 (0x200L): viewModel
        flag 10 (0x400L): invalidateAll()
    flag mapping end*/
}
