/*
 * Binds the navigation drawer header to a NavigationDrawerViewModel. The contract number becomes
 * the headline, the service description the subtitle, and the loading field drives a progress
 * dialog on the root layout. Each of the three sources is observed under its own local id. A
 * change sets one bit, while setViewModel or invalidateAll set bits that every mask includes, so
 * executeBindings re-reads only what changed.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.talvovio.meincongstar.R;

public class NavigationDrawerHeaderBindingImpl extends NavigationDrawerHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The logo has no binding tag, so it is located by id into slot 4.
        sViewsWithIds.put(R.id.drawer_header_logo, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout containerLayout;
    // dirty flags, all set until the first binding pass
    private long mDirtyFlags = -1L;

    public NavigationDrawerHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 container, 1 root layout, 2 subtitle, 3 headline, 4 logo.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private NavigationDrawerHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields: 0 service description, 1 loading, 2 contract number.
        super(bindingComponent, root, 3
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout.setTag(null);
        this.headlineView.setTag(null);
        this.subtitleView.setTag(null);
        this.containerLayout = (android.widget.LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is in every mask below (0x1f, 0x19, 0x1a, 0x1c), so it forces a full
                // refresh.
                mDirtyFlags = 0x10L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the updateLiveDataRegistration calls in executeBindings, so the handler
        // names stand for those sources: id 0 is the service description, 1 is loading and 2 is
        // the contract number.
        switch (localFieldId) {
            case 0 :
                return onChangeSubline((de.talvovio.meincongstar.shared.util.BindableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeFieldVisible((de.talvovio.meincongstar.shared.util.BindableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeHeadline((de.talvovio.meincongstar.shared.util.BindableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSubline(de.talvovio.meincongstar.shared.util.BindableField<java.lang.String> Subline, int fieldId) {
        // Only a whole-value change (field id 0) marks the source as dirty and asks for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFieldVisible(de.talvovio.meincongstar.shared.util.BindableField<java.lang.Boolean> FieldVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeadline(de.talvovio.meincongstar.shared.util.BindableField<java.lang.String> Headline, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshotted and cleared under the lock so that changes during the pass are
        // kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.talvovio.meincongstar.features.main.NavigationDrawerViewModel viewModel = mViewModel;
        java.lang.Boolean drawerVmIsLoadingGet = null;
        java.lang.String drawerVmContractNumberGet = null;
        java.lang.String drawerVmServiceDescriptionGet = null;
        androidx.lifecycle.LiveData<java.lang.String> drawerVmServiceDescription = null;
        androidx.lifecycle.LiveData<java.lang.String> drawerVmContractNumber = null;
        de.talvovio.meincongstar.shared.util.BindableField<java.lang.Boolean> drawerVmIsLoading = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is service description (0x1), view model (0x8) or invalidate (0x10); the other
            // two masks follow the same pattern with 0x2 and 0x4.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                            // read viewModel.serviceDescription
                            drawerVmServiceDescription = viewModel.getServiceDescription();
                    }
                    // A null source drops the observer for id 0, leaving the subtitle text null.
                    updateLiveDataRegistration(0, drawerVmServiceDescription);

                    if (drawerVmServiceDescription != null) {
                            // read viewModel.serviceDescription value
                            drawerVmServiceDescriptionGet = drawerVmServiceDescription.getValue();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                            // read viewModel.isLoading
                            drawerVmIsLoading = viewModel.isLoading();
                    }
                    // The loading source is registered even though only the field itself, not its
                    // value, is used further down.
                    updateLiveDataRegistration(1, drawerVmIsLoading);

                    if (drawerVmIsLoading != null) {
                            // read viewModel.isLoading value
                            drawerVmIsLoadingGet = drawerVmIsLoading.getValue();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                            // read viewModel.contractNumber
                            drawerVmContractNumber = viewModel.getContractNumber();
                    }
                    updateLiveDataRegistration(2, drawerVmContractNumber);

                    if (drawerVmContractNumber != null) {
                            // read viewModel.contractNumber value
                            drawerVmContractNumberGet = drawerVmContractNumber.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Receives the field object; the Boolean read above is not passed here.
            de.talvovio.meincongstar.shared.ui.databinding.DataBindingAdapters.bindProgressDialog(this.rootLayout, drawerVmIsLoading, null);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // Example: a contract-number change sets 0x4; only this mask (0x1c) matches, so the
            // headline changes and the other views stay as they are.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headlineView, drawerVmContractNumberGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, drawerVmServiceDescriptionGet);
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than 10 returns false.
        boolean variableSet = true;
        // 10 is the id of the viewModel variable
        if (10 == variableId) {
            setViewModel((de.talvovio.meincongstar.features.main.NavigationDrawerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable de.talvovio.meincongstar.features.main.NavigationDrawerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in all three source masks, so a new view model re-reads and re-registers
            // every source.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.serviceDescription
        flag 1 (0x2L): viewModel.isLoading
        flag 2 (0x4L): viewModel.contractNumber
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidateAll()
    flag mapping end*/
}
