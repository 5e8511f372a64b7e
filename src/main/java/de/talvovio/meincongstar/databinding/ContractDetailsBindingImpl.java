/*
 * Binds the contract details layout to a ContractDetailsViewModel by observing six LiveData
 * sources on it and pushing their values into the text and visibility of the views. Each observed
 * source and each variable change sets one bit in mDirtyFlags. requestRebind schedules
 * executeBindings, which snapshots and clears those bits and refreshes only the view groups whose
 * mask intersects them. Construction locates seventeen views through mapBindings, hands them to
 * the base class and calls invalidateAll so the first pass fills every view. Every flag access
 * runs inside synchronized(this), because setters and observer callbacks write the flags that
 * executeBindings reads and clears.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import de.talvovio.meincongstar.features.contracts.ContractDetailsViewModel;
import de.talvovio.meincongstar.features.contracts.mars.ContractSummary;
import de.talvovio.meincongstar.features.main.mars.MSISDN;
import de.talvovio.meincongstar.features.main.mars.Status;
import de.talvovio.meincongstar.shared.ui.databinding.DataBindingAdapters;
import de.talvovio.meincongstar.shared.ui.databinding.DataBindingConversions;
import de.talvovio.meincongstar.shared.ui.databinding.SafeUnboxDataBindingAdapters;
import de.talvovio.meincongstar.shared.util.BindableField;

public class ContractDetailsBindingImpl extends ContractDetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by their resource id are stored at these slots of the bindings array, after the
     * slots 0 to 13 that the constructor also reads.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // This toolbar id comes from the de.talvovio.ja R class, not the meincongstar one.
        sViewsWithIds.put(de.talvovio.ja.R.id.contract_details_toolbar, 14);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.contract_details_activation_triggered_part_headline, 15);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.contract_details_activation_triggered_part_info_text, 16);
    }

    /**
     * mapBindings walks the inflated root and returns an array of 17 entries, one for each index 0
     * to 16 used by the private constructor.
     */
    public ContractDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each array slot to the view type of the matching base-class parameter, so a slot
     * holding another kind of view throws ClassCastException here. The 6 is the number of LiveData
     * sources registered in executeBindings, local ids 0 to 5.
     */
    private ContractDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[14]
            );
        // Clears the tags that mapBindings used to find these views; setRootTag then links the
        // root view to this binding.
        this.activationTriggeredLayout.setTag(null);
        this.contractInfoLayout.setTag(null);
        this.contractNumberLabel.setTag(null);
        this.contractNumberValue.setTag(null);
        this.activationInfoHeadline.setTag(null);
        this.activationInfoText.setTag(null);
        this.msisdnLabel.setTag(null);
        this.msisdnValue.setTag(null);
        this.statusHeadline.setTag(null);
        this.statusText.setTag(null);
        this.productStatusLabel.setTag(null);
        this.productStatusValue.setTag(null);
        this.productNameLabel.setTag(null);
        this.productNameValue.setTag(null);
        setRootTag(root);
        // Bit 0x100 is part of every mask tested in executeBindings, so this first rebind
        // refreshes every view group.
        invalidateAll();
    }

    /**
     * Replaces the flags instead of OR-ing them, because 0x100 alone already selects every branch
     * and any pending individual bits would add nothing.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is set, including the all-ones start value, until
     * executeBindings zeroes the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable by its numeric id: 1 goes to setActivity and 10 to setViewModel. Any other
     * id returns false without storing anything, and a value of the wrong type throws
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setActivity((de.talvovio.meincongstar.features.contracts.ContractDetailsActivity) variable);
        }
        else if (10 == variableId) {
            setViewModel((de.talvovio.meincongstar.features.contracts.ContractDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable de.talvovio.meincongstar.features.contracts.ContractDetailsActivity Activity) {
        // The activity variable is not used by any binding expression of this layout.
    }

    /**
     * Sets bit 0x80, so every section re-reads its LiveData from the new model, then notifies
     * listeners of property 10 and schedules a rebind. Passing null makes the next pass bind the
     * default null, false or 0 locals into every view.
     */
    @Override
    public void setViewModel(@Nullable de.talvovio.meincongstar.features.contracts.ContractDetailsViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    /**
     * Maps each registered local field to its dirty bit: 0 progressMessage to 0x1, 1 loading to
     * 0x2, 2 startDate to 0x4, 3 pendingAction to 0x8, 4 contractSummary to 0x10 and 5 endDate to
     * 0x20. Returning true makes the base class request a rebind, and unknown ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onIntegerFieldChanged((de.talvovio.meincongstar.shared.util.BindableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onBooleanFieldChanged((de.talvovio.meincongstar.shared.util.BindableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onContractNumberChanged((de.talvovio.meincongstar.shared.util.BindableField<java.lang.String>) object, fieldId);
            case 3 :
                return onPendingActionChanged((de.talvovio.meincongstar.shared.util.BindableField<de.talvovio.meincongstar.features.contracts.ContractDetailsViewModel.PendingAction>) object, fieldId);
            case 4 :
                return onContractSummaryChanged((de.talvovio.meincongstar.shared.util.BindableField<de.talvovio.meincongstar.features.contracts.mars.ContractSummary>) object, fieldId);
            case 5 :
                return onNoticeTextChanged((de.talvovio.meincongstar.shared.util.BindableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0, the id a LiveData observer reports, counts as a change; any other id leaves
     * the flags untouched and returns false. The same rule holds in the five handlers below.
     */
    private boolean onIntegerFieldChanged(BindableField<Integer> ViewModelProgressMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 shares the progress section with bit 0x1, so a change to either loading or the
     * message re-runs bindProgressDialog.
     */
    private boolean onBooleanFieldChanged(BindableField<Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 2 is registered with viewModel.getStartDate(), so this bit 0x4 refreshes the
     * status headline and status text.
     */
    private boolean onContractNumberChanged(BindableField<String> ViewModelStartDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 refreshes only the visibility of activationTriggeredLayout.
     */
    private boolean onPendingActionChanged(BindableField<ContractDetailsViewModel.PendingAction> ViewModelPendingAction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 refreshes the contract number, MSISDN, product status and product name rows
     * together.
     */
    private boolean onContractSummaryChanged(BindableField<ContractSummary> ViewModelContractSummary, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 5 is registered with viewModel.getEndDate(), so bit 0x20 refreshes the
     * activation info headline and text.
     */
    private boolean onNoticeTextChanged(BindableField<String> ViewModelEndDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and zeroes the dirty bits under the lock before reading anything. A change that
     * arrives during this pass therefore sets a fresh bit and triggers another pass instead of
     * being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The locals below start at null, false or 0, and these defaults are what reach the views
        // when the view model or a LiveData value is null.
        ContractDetailsViewModel viewModel = this.viewModel;
        BindableField<Integer> viewModelProgressMessage = null;
        BindableField<Boolean> viewModelLoading = null;
        String viewModelStartDateGet = null;
        boolean viewModelStartDateNotNull = false;
        boolean viewModelPendingActionIsExpectSimActivation = false;
        String viewModelContractSummaryContractNumber = null;
        String viewModelContractSummaryProductName = null;
        String viewModelContractSummaryMsisdnToFormattedPhoneNumberString = null;
        boolean viewModelContractSummaryContractNumberNotNull = false;
        boolean viewModelContractSummaryProductStateNotNull = false;
        boolean viewModelContractSummaryMsisdnNotNull = false;
        boolean viewModelContractSummaryProductNameNotNull = false;
        int textProductStateNameResId = 0;
        int imageProductStateIconResId = 0;
        String viewModelEndDateGet = null;
        boolean viewModelEndDateNotNull = false;

        // 0x1bf is the union of all section masks below, so nothing is read when no relevant bit
        // is set.
        if ((dirtyFlags & 0x1bfL) != 0) {

            // The progress section runs for bit 0x1 or 0x2, for a new view model (0x80) or for
            // invalidateAll (0x100).
            if ((dirtyFlags & 0x183L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.progressMessage
                        viewModelProgressMessage = viewModel.getProgressMessage();
                        // read viewModel.loading
                        viewModelLoading = viewModel.getLoading();
                    }
                    // Registering a null source drops the observer left from an earlier view
                    // model, so a replaced model stops driving this binding.
                    updateLiveDataRegistration(0, viewModelProgressMessage);
                    updateLiveDataRegistration(1, viewModelLoading);

                    if ((dirtyFlags & 0x181L) != 0 && viewModelProgressMessage != null) {
                        // read viewModel.progressMessage.getValue()
                        Integer viewModelProgressMessageGet = viewModelProgressMessage.getValue();
                    }
                    if ((dirtyFlags & 0x182L) != 0 && viewModelLoading != null) {
                        // read viewModel.loading.getValue()
                        Boolean viewModelLoadingGet = viewModelLoading.getValue();
                    }
            }
            // Runs for a startDate change (0x4), a new view model or invalidateAll.
            if ((dirtyFlags & 0x184L) != 0) {
                    LiveData<String> viewModelStartDate = null;

                    if (viewModel != null) {
                        // read viewModel.startDate
                        viewModelStartDate = viewModel.getStartDate();
                    }
                    updateLiveDataRegistration(2, viewModelStartDate);

                    if (viewModelStartDate != null) {
                        // read viewModel.startDate.getValue()
                        viewModelStartDateGet = viewModelStartDate.getValue();
                    }
                    // A null value and a missing LiveData both give false, so the status views get
                    // the same state in either case.
                    viewModelStartDateNotNull = viewModelStartDateGet != null;
            }
            if ((dirtyFlags & 0x188L) != 0) {
                    LiveData<ContractDetailsViewModel.PendingAction> viewModelPendingAction = null;
                    ContractDetailsViewModel.PendingAction viewModelPendingActionGet = null;

                    if (viewModel != null) {
                        // read viewModel.pendingAction
                        viewModelPendingAction = viewModel.getPendingAction();
                    }
                    updateLiveDataRegistration(3, viewModelPendingAction);

                    if (viewModelPendingAction != null) {
                        // read viewModel.pendingAction.getValue()
                        viewModelPendingActionGet = viewModelPendingAction.getValue();
                    }
                    // A null pending action is not equal to EXPECT_SIM_ACTIVATION, so the layout
                    // keeps the false visibility state until exactly that value is posted.
                    viewModelPendingActionIsExpectSimActivation = viewModelPendingActionGet == ContractDetailsViewModel.PendingAction.EXPECT_SIM_ACTIVATION;
            }
            // Example: after contractSummary posts a new value, dirtyFlags is 0x10. Since 0x10 &
            // 0x190 is non-zero, only this block and its matching view block run.
            if ((dirtyFlags & 0x190L) != 0) {
                    LiveData<ContractSummary> viewModelContractSummaryField = null;
                    ContractSummary viewModelContractSummary = null;
                    Status viewModelContractSummaryProductState = null;
                    MSISDN viewModelContractSummaryMsisdn = null;

                    if (viewModel != null) {
                        // read viewModel.contractSummary
                        viewModelContractSummaryField = viewModel.getContractSummary();
                    }
                    updateLiveDataRegistration(4, viewModelContractSummaryField);

                    if (viewModelContractSummaryField != null) {
                        // read viewModel.contractSummary.getValue()
                        viewModelContractSummary = viewModelContractSummaryField.getValue();
                    }

                    // A null summary leaves all four parts null, so every not-null flag below is
                    // false and each label and its value receive the same false state.
                    if (viewModelContractSummary != null) {
                        viewModelContractSummaryContractNumber = viewModelContractSummary.getContractNumber();
                        viewModelContractSummaryProductState = viewModelContractSummary.getProductState();
                        viewModelContractSummaryMsisdn = viewModelContractSummary.getMsisdn();
                        viewModelContractSummaryProductName = viewModelContractSummary.getProductName();
                    }
                    viewModelContractSummaryContractNumberNotNull = viewModelContractSummaryContractNumber != null;
                    viewModelContractSummaryProductStateNotNull = viewModelContractSummaryProductState != null;
                    viewModelContractSummaryMsisdnNotNull = viewModelContractSummaryMsisdn != null;
                    viewModelContractSummaryProductNameNotNull = viewModelContractSummaryProductName != null;

                    // Without a product state, both resource ids stay 0 and are still passed to
                    // setTextDrawable and setTextResource.
                    if (viewModelContractSummaryProductState != null) {
                        // read viewModel.contractSummary.getValue().productState.nameResId
                        textProductStateNameResId = viewModelContractSummaryProductState.nameResId;
                        // read viewModel.contractSummary.getValue().productState.iconResId
                        imageProductStateIconResId = viewModelContractSummaryProductState.iconResId;
                    }
                    // The value view shows the formatted phone number, while the raw MSISDN object
                    // only decides visibility.
                    if (viewModelContractSummaryMsisdn != null) {
                        // read viewModel.contractSummary.getValue().msisdn.toFormattedPhoneNumberString()
                        viewModelContractSummaryMsisdnToFormattedPhoneNumberString = viewModelContractSummaryMsisdn.toFormattedPhoneNumberString();
                    }
            }
            // Runs for an endDate change (0x20), a new view model or invalidateAll.
            if ((dirtyFlags & 0x1a0L) != 0) {
                    LiveData<String> viewModelEndDate = null;

                    if (viewModel != null) {
                        // read viewModel.endDate
                        viewModelEndDate = viewModel.getEndDate();
                    }
                    updateLiveDataRegistration(5, viewModelEndDate);

                    if (viewModelEndDate != null) {
                        // read viewModel.endDate.getValue()
                        viewModelEndDateGet = viewModelEndDate.getValue();
                    }
                    viewModelEndDateNotNull = viewModelEndDateGet != null;
            }
        }
        // View updates run only after all reads and reuse the same masks, so a view is touched
        // only when its source, the view model or invalidateAll changed.
        if ((dirtyFlags & 0x188L) != 0) {
            SafeUnboxDataBindingAdapters.setVisibility(this.activationTriggeredLayout, DataBindingConversions.convertBooleanToVisibility(viewModelPendingActionIsExpectSimActivation));
        }
        if ((dirtyFlags & 0x183L) != 0) {
            // The LiveData objects themselves, not their current values, are passed to
            // bindProgressDialog together with the container.
            DataBindingAdapters.bindProgressDialog(this.contractInfoLayout, viewModelLoading, viewModelProgressMessage);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            // Each label takes its visibility from the same not-null flag as its value, so the two
            // always get the same state.
            SafeUnboxDataBindingAdapters.setVisibility(this.contractNumberLabel, DataBindingConversions.convertBooleanToVisibility(viewModelContractSummaryContractNumberNotNull));
            TextViewBindingAdapter.setText(this.contractNumberValue, viewModelContractSummaryContractNumber);
            SafeUnboxDataBindingAdapters.setVisibility(this.contractNumberValue, DataBindingConversions.convertBooleanToVisibility(viewModelContractSummaryContractNumberNotNull));
            SafeUnboxDataBindingAdapters.setVisibility(this.msisdnLabel, DataBindingConversions.convertBooleanToVisibility(viewModelContractSummaryMsisdnNotNull));
            TextViewBindingAdapter.setText(this.msisdnValue, viewModelContractSummaryMsisdnToFormattedPhoneNumberString);
            SafeUnboxDataBindingAdapters.setVisibility(this.msisdnValue, DataBindingConversions.convertBooleanToVisibility(viewModelContractSummaryMsisdnNotNull));
            SafeUnboxDataBindingAdapters.setVisibility(this.productStatusLabel, DataBindingConversions.convertBooleanToVisibility(viewModelContractSummaryProductStateNotNull));
            // Both the icon and the text of the status value come from the product state's
            // resource ids read above.
            DataBindingAdapters.setTextDrawable(this.productStatusValue, imageProductStateIconResId);
            DataBindingAdapters.setTextResource(this.productStatusValue, textProductStateNameResId);
            SafeUnboxDataBindingAdapters.setVisibility(this.productStatusValue, DataBindingConversions.convertBooleanToVisibility(viewModelContractSummaryProductStateNotNull));
            SafeUnboxDataBindingAdapters.setVisibility(this.productNameLabel, DataBindingConversions.convertBooleanToVisibility(viewModelContractSummaryProductNameNotNull));
            TextViewBindingAdapter.setText(this.productNameValue, viewModelContractSummaryProductName);
            SafeUnboxDataBindingAdapters.setVisibility(this.productNameValue, DataBindingConversions.convertBooleanToVisibility(viewModelContractSummaryProductNameNotNull));
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            // The end date drives the activation info headline and text.
            SafeUnboxDataBindingAdapters.setVisibility(this.activationInfoHeadline, DataBindingConversions.convertBooleanToVisibility(viewModelEndDateNotNull));
            TextViewBindingAdapter.setText(this.activationInfoText, viewModelEndDateGet);
            SafeUnboxDataBindingAdapters.setVisibility(this.activationInfoText, DataBindingConversions.convertBooleanToVisibility(viewModelEndDateNotNull));
        }
        if ((dirtyFlags & 0x184L) != 0) {
            // The start date drives the status headline and status text.
            SafeUnboxDataBindingAdapters.setVisibility(this.statusHeadline, DataBindingConversions.convertBooleanToVisibility(viewModelStartDateNotNull));
            TextViewBindingAdapter.setText(this.statusText, viewModelStartDateGet);
            SafeUnboxDataBindingAdapters.setVisibility(this.statusText, DataBindingConversions.convertBooleanToVisibility(viewModelStartDateNotNull));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
