/*
 * Binds the contracts layout to a ContractsViewModel. List visibility, the headline and the
 * empty-state text come from plain getters on the view model, while the loading flag is observed
 * as LiveData and forwarded to a progress dialog binding. Three dirty bits drive the work: 0x1 for
 * a loading change, 0x2 for a new view model and 0x4 for invalidateAll. executeBindings snapshots
 * and clears the bits under the lock. It recomputes the getter-based views only for 0x2 or 0x4,
 * and rebinds the progress section for any bit.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.talvovio.ja.R;
import de.talvovio.meincongstar.features.contracts.ContractItemViewModel;
import de.talvovio.meincongstar.features.contracts.ContractsViewModel;
import de.talvovio.meincongstar.shared.ui.databinding.DataBindingAdapters;
import de.talvovio.meincongstar.shared.ui.databinding.DataBindingConversions;
import de.talvovio.meincongstar.shared.ui.databinding.SafeUnboxDataBindingAdapters;
import de.talvovio.meincongstar.shared.util.BindableField;

import java.util.List;

public class ContractsBindingImpl extends ContractsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These two views are located by resource id into slots 5 and 6, next to the slots 0 to 4
        // that the constructor also reads.
        sViewsWithIds.put(R.id.contracts_toolbar, 5);
        sViewsWithIds.put(R.id.contracts_scrollview, 6);
    }

    public ContractsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 7 entries, indices 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ContractsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observed source: the loading field, registered as local field 0.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (androidx.core.widget.NestedScrollView) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.contractsList.setTag(null);
        this.contractsHeadline.setTag(null);
        this.contractsContainer.setTag(null);
        this.otherContractsList.setTag(null);
        this.emptyStateText.setTag(null);
        setRootTag(root);
        // Bit 0x4 falls inside both the 0x6 and 0x7 masks, so the first pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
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

    /**
     * Only variable id 10 is accepted; any other id returns false without storing anything.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (10 == variableId) {
            setViewModel((de.talvovio.meincongstar.features.contracts.ContractsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 re-reads the lists and titles. The lists are not registered for change
     * notifications, so later changes to them appear only after a new view model or invalidateAll.
     */
    @Override
    public void setViewModel(@Nullable de.talvovio.meincongstar.features.contracts.ContractsViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onVisibilityFieldChanged((de.talvovio.meincongstar.shared.util.BindableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 counts as a change; it sets bit 0x1, which re-runs just the progress
     * section.
     */
    private boolean onVisibilityFieldChanged(BindableField<Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ContractsViewModel viewModel = this.viewModel;
        boolean viewModelAdministrableContractItemsNotEmpty = false;
        // 0x7 covers every bit this class sets, so this value is non-zero whenever anything is
        // dirty.
        long dirtyFlagsViewModelOrLoading = dirtyFlags & 0x7L;
        int viewModelAdministrableTitle = 0;
        int viewModelHeaderTitle = 0;
        boolean viewModelOtherContractItemsNotEmpty = false;
        BindableField<Boolean> viewModelLoading = null;

        if (dirtyFlagsViewModelOrLoading != 0) {

            if ((dirtyFlags & 0x6L) != 0) {
                    List<ContractItemViewModel> viewModelOtherContractItems = null;
                    List<ContractItemViewModel> viewModelAdministrableContractItems = null;

                    if (viewModel != null) {
                        // read viewModel.otherContractItems
                        viewModelOtherContractItems = viewModel.getOtherContractItems();
                        // read viewModel.administrableContractItems
                        viewModelAdministrableContractItems = viewModel.getAdministrableContractItems();
                        // read viewModel.administrableTitle
                        viewModelAdministrableTitle = viewModel.getAdministrableTitle();
                        // read viewModel.headerTitle
                        viewModelHeaderTitle = viewModel.getHeaderTitle();
                    }

                    // A null list counts as not empty, so a null list or a null view model yields
                    // true; only a real, empty list gives false. Example: an otherContractItems
                    // list of size 0 gives isEmpty true and otherContractItemsNotEmpty false.
                    boolean viewModelOtherContractItemsIsEmpty = viewModelOtherContractItems != null ? viewModelOtherContractItems.isEmpty() : false;
                    boolean viewModelAdministrableContractItemsIsEmpty = viewModelAdministrableContractItems != null ? viewModelAdministrableContractItems.isEmpty() : false;
                    viewModelOtherContractItemsNotEmpty = !viewModelOtherContractItemsIsEmpty;
                    viewModelAdministrableContractItemsNotEmpty = !viewModelAdministrableContractItemsIsEmpty;
            }

            // The loading field is read and registered on every pass through this block, so a
            // replaced view model's field is observed and the old one dropped.
            if (viewModel != null) {
                // read viewModel.loading
                viewModelLoading = viewModel.getLoading();
            }
            updateLiveDataRegistration(0, viewModelLoading);

            if (viewModelLoading != null) {
                // read viewModel.loading.getValue()
                Boolean viewModelLoadingGet = viewModelLoading.getValue();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The administrable list and its headline share one flag, so they show or hide
            // together.
            SafeUnboxDataBindingAdapters.setVisibility(this.contractsList, DataBindingConversions.convertBooleanToVisibility(viewModelAdministrableContractItemsNotEmpty));
            DataBindingAdapters.setTextResource(this.contractsHeadline, viewModelAdministrableTitle);
            SafeUnboxDataBindingAdapters.setVisibility(this.contractsHeadline, DataBindingConversions.convertBooleanToVisibility(viewModelAdministrableContractItemsNotEmpty));
            SafeUnboxDataBindingAdapters.setVisibility(this.otherContractsList, DataBindingConversions.convertBooleanToVisibility(viewModelOtherContractItemsNotEmpty));
            // The empty-state text takes its visibility from the other-contracts flag, not from
            // the administrable one.
            DataBindingAdapters.setTextResource(this.emptyStateText, viewModelHeaderTitle);
            SafeUnboxDataBindingAdapters.setVisibility(this.emptyStateText, DataBindingConversions.convertBooleanToVisibility(viewModelOtherContractItemsNotEmpty));
        }
        if (dirtyFlagsViewModelOrLoading != 0) {
            // The message argument is null, so only the loading field feeds the dialog binding.
            DataBindingAdapters.bindProgressDialog(this.contractsContainer, viewModelLoading, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
