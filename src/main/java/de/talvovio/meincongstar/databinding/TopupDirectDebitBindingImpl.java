/*
 * Binds a direct-debit top-up screen to a TopUpDirectDebitViewModel. The view model's observable
 * holders drive the visibility of the pending, process-state and loading views and the text of the
 * bank account alias field. Three clicks and any edit of that field flow back into the view model.
 * Change notifications set bits in mDirtyFlags under a lock, and requestRebind then leads to
 * executeBindings, which snapshots and clears the bits and redoes only the blocks whose mask
 * matches. Until a view model is set through setViewModel or setVariable, every holder read is
 * skipped and clicks are ignored.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.talvovio.meincongstar.features.main.mars.LegilaType;

/**
 * Also acts as the click receiver: each of the three OnClickListener wrappers built in the
 * constructor calls back into _internalCallbackOnClick with its own id.
 */
public class TopupDirectDebitBindingImpl extends TopupDirectDebitBinding implements de.talvovio.meincongstar.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no binding expression are found by resource id and placed at slots 12 to 14
        // of the bindings array, which the constructor casts into the toolbar and the two label
        // fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.talvovio.ja.R.id.topup_direct_debit_toolbar, 12);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.top_up_direct_debit_msisdn_label, 13);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.top_up_direct_debit_legila_succeeded_title, 14);
    }
    // views
    @NonNull
    private final android.view.View pendingContainer;
    @NonNull
    private final de.talvovio.meincongstar.shared.ui.customviews.BankAccountPendingView bankAccountPending;
    /**
     * These click wrappers are built once in the constructor and attached only when bit 0x80 is
     * set; the number each was given picks its case in _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener onClickListener3;
    @Nullable
    private final android.view.View.OnClickListener onClickListener;
    @Nullable
    private final android.view.View.OnClickListener onClickListener2;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener inverseTextListener = new androidx.databinding.InverseBindingListener() {
        // Runs when the user edits bankAccountInfoText, because setTextWatcher in executeBindings
        // registers this listener, and copies the current text into the view model's alias holder,
        // which makes the field two-way.
        @Override
        public void onChange() {
            // Inverse of vm.getBankAccountAlias()
            //         is vm.getBankAccountAlias().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(bankAccountInfoText);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            de.talvovio.meincongstar.features.topup.directdebit.TopUpDirectDebitViewModel viewModel = mViewModel;
            // viewModel.getBankAccountAlias()
            de.talvovio.meincongstar.shared.util.BindableField<java.lang.String> vmBankAccountAlias = null;
            // viewModel.getBankAccountAlias() != null
            boolean vmBankAccountAliasJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            // If no view model or no alias holder is set yet, the edit is dropped rather than
            // stored.
            if (viewModelJavaLangObjectNull) {




                vmBankAccountAlias = viewModel.getBankAccountAlias();

                vmBankAccountAliasJavaLangObjectNull = (vmBankAccountAlias) != (null);
                if (vmBankAccountAliasJavaLangObjectNull) {




                    // If the holder notifies its observers, this write sets bit 0x1 through
                    // onChangeVmBankAccountAlias and schedules a rebind that sets the text on the
                    // field again.
                    vmBankAccountAlias.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Starts at -1 with all bits set, until the constructor's invalidateAll replaces it with 0x80;
     * hasPendingBindings reports true whenever any bit is set.
     */
    private long mDirtyFlags = -1L;

    public TopupDirectDebitBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The root is scanned for 15 views, which matches the highest slot index of 14 used below,
        // so the count and the casts have to change together.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private TopupDirectDebitBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of local field ids (0 to 5) that can be observed through
        // updateLiveDataRegistration and reported to onFieldChange.
        super(bindingComponent, root, 6
            , (de.talvovio.meincongstar.shared.ui.customviews.InfoTextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.appcompat.widget.Toolbar) bindings[12]
            );
        // Clears the tag each view carried so that mapBindings could find it.
        this.actionInfoText.setTag(null);
        this.actionInfoSuccess.setTag(null);
        this.bankAccountInfoText.setTag(null);
        this.legilaProcessInstructions.setTag(null);
        this.legilaProcessStarted.setTag(null);
        this.legilaProcessSucceeded.setTag(null);
        this.legilaProcessFailed.setTag(null);
        // The pending container (slot 3) and the bank-account-pending view (slot 8) are held only
        // in this class, not in the parent binding.
        this.pendingContainer = (android.view.View) bindings[3];
        this.pendingContainer.setTag(null);
        this.bankAccountPending = (de.talvovio.meincongstar.shared.ui.customviews.BankAccountPendingView) bindings[8];
        this.bankAccountPending.setTag(null);
        this.topUpDirectDebitActionContainer.setTag(null);
        this.topUpDirectDebitContainer.setTag(null);
        this.topUpDirectDebitLoadingSpinner.setTag(null);
        setRootTag(root);
        // listeners
        onClickListener3 = new de.talvovio.meincongstar.generated.callback.OnClickListener(this, 3);
        // Ids 1 to 3 pair each wrapper with one case of _internalCallbackOnClick; the wrappers
        // reach their views only during executeBindings.
        onClickListener = new de.talvovio.meincongstar.generated.callback.OnClickListener(this, 1);
        onClickListener2 = new de.talvovio.meincongstar.generated.callback.OnClickListener(this, 2);
        // Runs last, so the first rebind with bit 0x80 attaches listeners and the text watcher
        // only after every field above has been assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so earlier bits are dropped. This loses nothing,
                // because 0x80 is part of every mask in executeBindings and so all blocks run.
                mDirtyFlags = 0x80L;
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
        boolean variableSet = true;
            // 10 is the variable id of the view model; any other id returns false, which tells the
            // caller the variable does not belong to this layout.
            if (10 == variableId) {
                setViewModel((de.talvovio.meincongstar.features.topup.directdebit.TopUpDirectDebitViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable de.talvovio.meincongstar.features.topup.directdebit.TopUpDirectDebitViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 is in every data mask (0xc1, 0xc2, 0xc4, 0xc8, 0xf0) but not in the 0x80
            // block, so a new view model rereads all holders without attaching the listeners
            // again.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration in executeBindings. Each
        // handler sets bit 1 << localFieldId, so field 3 sets 0x8. Unknown ids return false and
        // schedule nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeVmBankAccountAlias((de.talvovio.meincongstar.shared.util.BindableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmLoadingValueIsLoading((de.talvovio.meincongstar.shared.util.BindableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeVmBankAccountIsPendingValue((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeVmProcessType((de.talvovio.meincongstar.shared.util.BindableField<LegilaType>) object, fieldId);
            case 4 :
                return onChangeVmLoadingValueProgress((de.talvovio.meincongstar.shared.util.BindableField<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeVmLoadingValueIsLoading1((de.talvovio.meincongstar.shared.util.BindableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmBankAccountAlias(de.talvovio.meincongstar.shared.util.BindableField<java.lang.String> VmBankAccountAlias, int fieldId) {
        // fieldId 0 means the whole value changed; any other field id is ignored and returns
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmLoadingValueIsLoading(de.talvovio.meincongstar.shared.util.BindableField<java.lang.Boolean> VmLoadingValueIsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmBankAccountIsPendingValue(androidx.lifecycle.LiveData<java.lang.Boolean> VmBankAccountIsPendingValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmProcessType(de.talvovio.meincongstar.shared.util.BindableField<LegilaType> VmProcessType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmLoadingValueProgress(de.talvovio.meincongstar.shared.util.BindableField<java.lang.Integer> VmLoadingValueProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmLoadingValueIsLoading1(de.talvovio.meincongstar.shared.util.BindableField<java.lang.Boolean> VmLoadingValueIsLoading1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change that arrives while the
            // views are being updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmBankAccountAliasValue = null;
        de.talvovio.meincongstar.features.topup.directdebit.TopUpDirectDebitViewModel viewModel = mViewModel;
        java.lang.Integer VmLoadingValueProgress = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> vmBankAccountIsPending = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> vmIsPending = null;
        de.talvovio.meincongstar.shared.util.BindableField<java.lang.Integer> vmLoadingValueProgressValue = null;
        boolean vmProcessTypeEqualsLegilaTypeFAILED = false;
        androidx.lifecycle.LiveData<LegilaType> vmProcessType = null;
        LegilaType vmProcessTypeValue = null;
        boolean vmProcessTypeEqualsLegilaTypeSUCCEEDED = false;
        de.talvovio.meincongstar.shared.util.BindableField<java.lang.Boolean> vmLoadingValueIsLoadingValue = null;
        java.lang.Boolean vmBankAccountIsPendingValueJavaLangObjectNull = null;
        java.lang.Boolean vmIsPendingValueJavaLangObjectNull = null;
        androidx.lifecycle.LiveData<java.lang.String> vmBankAccountAlias = null;
        java.lang.Boolean vmLoadingValueIsLoadingJavaLangObjectNull = null;
        boolean vmProcessTypeEqualsLegilaTypeIN_PROGRESS = false;

        // 0xff covers all eight bits; the holder reads below run only if some bit is set.
        if ((dirtyFlags & 0xffL) != 0) {


            // Each mask is the holder's own bit plus 0x40 and 0x80, so 0xc1 = 0x80 | 0x40 | 0x1:
            // the alias is read again on its own change, on a new view model or on a full rebind.
            if ((dirtyFlags & 0xc1L) != 0) {
            if (viewModel != null) {
                // read vm.getBankAccountAlias()
                vmBankAccountAlias = viewModel.getBankAccountAlias();
            }
            // Called even when the holder is null, so observation at id 0 moves to the current
            // view model's holder and any earlier one is dropped.
            updateLiveDataRegistration(0, vmBankAccountAlias);


            if (vmBankAccountAlias != null) {
                // read vm.getBankAccountAlias().getValue()
                vmBankAccountAliasValue = vmBankAccountAlias.getValue();
            }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
            if (viewModel != null) {
                // read vm.getBankAccountIsPending()
                vmBankAccountIsPending = viewModel.getBankAccountIsPending();
            }
            updateLiveDataRegistration(1, vmBankAccountIsPending);


            if (vmBankAccountIsPending != null) {
                // read vm.getBankAccountIsPending().getValue()
                vmBankAccountIsPendingValueJavaLangObjectNull = vmBankAccountIsPending.getValue();
            }
            }
            if ((dirtyFlags & 0xc4L) != 0) {
            if (viewModel != null) {
                // read vm.getIsPending()
                vmIsPending = viewModel.isPending();
            }
            updateLiveDataRegistration(2, vmIsPending);


            if (vmIsPending != null) {
                // read vm.getIsPending().getValue()
                vmIsPendingValueJavaLangObjectNull = vmIsPending.getValue();
            }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
            if (viewModel != null) {
                // read vm.getProcessType()
                vmProcessType = viewModel.getProcessType();
            }
            updateLiveDataRegistration(3, vmProcessType);


            if (vmProcessType != null) {
                // read vm.getProcessType().getValue()
                vmProcessTypeValue = vmProcessType.getValue();
            }


            // Enum constants are compared by identity, so a null process type leaves all three
            // flags false.
            vmProcessTypeEqualsLegilaTypeSUCCEEDED = vmProcessTypeValue == LegilaType.SUCCEEDED;
            vmProcessTypeEqualsLegilaTypeFAILED = vmProcessTypeValue == LegilaType.FAILED;
            vmProcessTypeEqualsLegilaTypeIN_PROGRESS = vmProcessTypeValue == LegilaType.IN_PROGRESS;
            }
            // 0xf0 joins both loading bits (0x10 progress, 0x20 loading) with 0x40 and 0x80,
            // because the spinner binding below needs both holders; the inner 0xd0 and 0xe0 checks
            // read only the value whose own bit or a global bit is set.
            if ((dirtyFlags & 0xf0L) != 0) {
            if (viewModel != null) {
                // read vm.getLoadingValue()
                vmLoadingValueProgressValue = viewModel.getLoadingValue();
                // read vm.getLoading()
                vmLoadingValueIsLoadingValue = viewModel.getLoading();
            }
            // Ids 4 and 5 are registered together, so a change to either holder reruns this whole
            // block.
            updateLiveDataRegistration(4, vmLoadingValueProgressValue);
            updateLiveDataRegistration(5, vmLoadingValueIsLoadingValue);


            if ((dirtyFlags & 0xd0L) != 0) {


                if (vmLoadingValueProgressValue != null) {
                    // read vm.getLoadingValue().getValue()
                    VmLoadingValueProgress = vmLoadingValueProgressValue.getValue();
                }
            }
            if ((dirtyFlags & 0xe0L) != 0) {


                if (vmLoadingValueIsLoadingValue != null) {
                    // read vm.getLoading().getValue()
                    vmLoadingValueIsLoadingJavaLangObjectNull = vmLoadingValueIsLoadingValue.getValue();
                }
            }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc2L) != 0) {

            // The boxed value is null when the holder or its value is unset, and it is passed on
            // to booleanToVisibility as it is.
            de.talvovio.meincongstar.shared.ui.databinding.SafeUnboxDataBindingAdapters.setVisibilitySafe(this.bankAccountPending, de.talvovio.meincongstar.shared.ui.databinding.DataBindingConversions.booleanToVisibility(vmBankAccountIsPendingValueJavaLangObjectNull));
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // The same isPending value sets both the pending container and the action container.
            de.talvovio.meincongstar.shared.ui.databinding.SafeUnboxDataBindingAdapters.setVisibilitySafe(this.pendingContainer, de.talvovio.meincongstar.shared.ui.databinding.DataBindingConversions.booleanToVisibility(vmIsPendingValueJavaLangObjectNull));
            de.talvovio.meincongstar.shared.ui.databinding.SafeUnboxDataBindingAdapters.setVisibilitySafe(this.topUpDirectDebitActionContainer, de.talvovio.meincongstar.shared.ui.databinding.DataBindingConversions.booleanToVisibility(vmIsPendingValueJavaLangObjectNull));
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            de.talvovio.meincongstar.shared.ui.databinding.SafeUnboxDataBindingAdapters.setVisibilitySafe(this.legilaProcessFailed, de.talvovio.meincongstar.shared.ui.databinding.DataBindingConversions.booleanToVisibility(vmProcessTypeEqualsLegilaTypeFAILED));
            // Instructions and started both follow IN_PROGRESS, so only one of the failed,
            // succeeded and in-progress groups gets a true flag at a time.
            de.talvovio.meincongstar.shared.ui.databinding.SafeUnboxDataBindingAdapters.setVisibilitySafe(this.legilaProcessInstructions, de.talvovio.meincongstar.shared.ui.databinding.DataBindingConversions.booleanToVisibility(vmProcessTypeEqualsLegilaTypeIN_PROGRESS));
            de.talvovio.meincongstar.shared.ui.databinding.SafeUnboxDataBindingAdapters.setVisibilitySafe(this.legilaProcessStarted, de.talvovio.meincongstar.shared.ui.databinding.DataBindingConversions.booleanToVisibility(vmProcessTypeEqualsLegilaTypeIN_PROGRESS));
            de.talvovio.meincongstar.shared.ui.databinding.SafeUnboxDataBindingAdapters.setVisibilitySafe(this.legilaProcessSucceeded, de.talvovio.meincongstar.shared.ui.databinding.DataBindingConversions.booleanToVisibility(vmProcessTypeEqualsLegilaTypeSUCCEEDED));
        }
        if ((dirtyFlags & 0x80L) != 0) {

            // Runs only on invalidateAll, because the listeners and the watcher do not depend on
            // view model data; a new view model alone keeps the ones already attached.
            this.actionInfoText.setOnClickListener(onClickListener);
            this.actionInfoSuccess.setOnClickListener(onClickListener2);
            this.topUpDirectDebitContainer.setOnClickListener(onClickListener3);
            // The three plain text callbacks are null and inverseTextListener is the only one set,
            // so each edit reaches its onChange above.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.bankAccountInfoText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inverseTextListener);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // Runs on an alias change, a new view model or a full rebind; with no view model the
            // text is set to null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bankAccountInfoText, vmBankAccountAliasValue);
        }
        if ((dirtyFlags & 0xf0L) != 0) {

            // The holders themselves, not their current values, are handed to bindProgressDialog.
            de.talvovio.meincongstar.shared.ui.databinding.DataBindingAdapters.bindProgressDialog(this.topUpDirectDebitLoadingSpinner, vmLoadingValueIsLoadingValue, vmLoadingValueProgressValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int arg0, android.view.View callbackArg_0) {
        // arg0 is the id given to the wrapper in the constructor: 1 is actionInfoText, 2 is
        // actionInfoSuccess and 3 is the top-up container. Each case reads mViewModel once and
        // does nothing if it is null, so clicks before setViewModel are dropped.
        switch(arg0) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                de.talvovio.meincongstar.features.topup.directdebit.TopUpDirectDebitViewModel viewModel = mViewModel;
                // viewModel != null

                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onActionInfoTextClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                de.talvovio.meincongstar.features.topup.directdebit.TopUpDirectDebitViewModel viewModel_1 = mViewModel;
                // viewModel != null

                boolean viewModelJavaLangObjectNull_1 = false;



                viewModelJavaLangObjectNull_1 = (viewModel_1) != (null);
                if (viewModelJavaLangObjectNull_1) {




                    viewModel_1.onActionInfoSuccessClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                de.talvovio.meincongstar.features.topup.directdebit.TopUpDirectDebitViewModel viewModel_2 = mViewModel;
                // viewModel != null

                boolean viewModelJavaLangObjectNull_2 = false;



                viewModelJavaLangObjectNull_2 = (viewModel_2) != (null);
                if (viewModelJavaLangObjectNull_2) {




                    viewModel_2.onContainerClick();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): vm.bankAccountAlias
        flag 1 (0x2L): vm.bankAccountIsPending
        flag 2 (0x4L): vm.isPending
        flag 3 (0x8L): vm.processType
        flag 4 (0x10L): vm.loadingValue
        flag 5 (0x20L): vm.loading
        flag 6 (0x40L): vm
        flag 7 (0x80L): null
    flag mapping end*/
    //end
}
