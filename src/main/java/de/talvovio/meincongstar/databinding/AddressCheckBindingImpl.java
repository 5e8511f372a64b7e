/*
 * Binds the address-check layout to a SelectAddressViewModel and carries the binding of an
 * included address list item. Setting the view model marks bit 0x2, a change reported by the
 * included binding marks bit 0x1, and invalidateAll marks bit 0x4. executeBindings reads the
 * proposals, the match flag, the title and description ids and the original input proposal
 * together, fills the list and the footer, and always passes execution on to the included binding.
 * A tap on the included item's root reaches _internalCallbackOnClick, which hands the original
 * input proposal to onItemClick.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AddressCheckBindingImpl extends AddressCheckBinding implements de.talvovio.meincongstar.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    static {
        // The list item layout is included inside the view at slot 3, which the constructor keeps
        // as footerContainer, and its binding fills slot 6 of the 11-slot array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(3, 
            new String[] {"list_item_addresscheck"},
            new int[] {6},
            new int[] {de.talvovio.meincongstar.R.layout.list_item_addresscheck});
    }
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that have ids but no expressions land in slots 7 to 10: the toolbar, the scroll
        // view and the two matching-address text views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.addresscheck_toolbar, 7);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.addresscheck_scroll_view, 8);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.addresscheck_matching_addresses_description, 9);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.addresscheck_matching_addresses_title, 10);
    }
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @NonNull
    private final android.widget.LinearLayout footerContainer;

    public AddressCheckBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    /**
     * The local field count of 1 covers the included binding, which onFieldChange handles as local
     * field 0. descriptionText and titleText are taken from slots 4 and 5.
     */
    private AddressCheckBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (de.talvovio.meincongstar.databinding.ListItemAddresscheckBinding) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ScrollView) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[7]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.addressList.setTag(null);
        this.mainContainer.setTag(null);
        this.descriptionText.setTag(null);
        this.titleText.setTag(null);
        this.rootContainer.setTag(null);
        this.footerContainer = (android.widget.LinearLayout) bindings[3];
        this.footerContainer.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new de.talvovio.meincongstar.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Also invalidates the included binding, so a full refresh reaches its views too; bit 0x4
     * makes both the 0x6 block and the 0x4 block run.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        listItemBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Pending work in the included binding counts as pending here as well, since this binding's
     * pass executes it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (listItemBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Variable id 10 goes only to the SelectAddressViewModel setter, never to the
     * AddressSelectionViewModel overload; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (10 == variableId) {
            setViewModel((de.talvovio.meincongstar.features.addresscheck.SelectAddressViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 matches mask 0x6 but not 0x4, so the next pass refreshes the list, footer and texts
     * without attaching the click listener again.
     */
    @Override
    public void setViewModel(@Nullable de.talvovio.meincongstar.features.addresscheck.SelectAddressViewModel ViewModel) {
        this.mViewModel = ViewModel;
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
                return onChangeListItemBinding((de.talvovio.meincongstar.databinding.ListItemAddresscheckBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Bit 0x1 is in neither mask that executeBindings tests. Its effect is that a rebind pass
     * runs, in which executeBindingsOn updates the included binding.
     */
    private boolean onChangeListItemBinding(de.talvovio.meincongstar.databinding.ListItemAddresscheckBinding ListItemBinding, int fieldId) {
        if (fieldId == de.talvovio.meincongstar.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Passes the lifecycle owner on so that the included binding uses the same owner.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        listItemBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelLShowNoMatchesViewVISIBLEViewGONE = false;
        java.util.List<de.talvovio.meincongstar.features.addresscheck.mars.AddressProposal> viewModelGAddressesList = null;
        de.talvovio.meincongstar.features.addresscheck.SelectAddressViewModel viewModel = mViewModel;
        int viewModelIDescriptionIdViewModelLShowNoMatchesViewVISIBLEViewGONE = 0;
        de.talvovio.meincongstar.features.addresscheck.mars.AddressProposal viewModelHAcceptedAddressProposal = null;
        int viewModelJTitleIdViewModelLShowNoMatchesViewVISIBLEViewGONE = 0;

        // All five values share mask 0x6 and are read in one group; with a null view model they
        // stay null, false and 0.
        if ((dirtyFlags & 0x6L) != 0) {




                    if (viewModel != null) {
                        // read viewModel.getProposals()
                        viewModelGAddressesList = viewModel.getProposals();
                        // read viewModel.getHasMatches()
                        viewModelLShowNoMatchesViewVISIBLEViewGONE = viewModel.getHasMatches();
                        // read viewModel.getDescriptionResId()
                        viewModelIDescriptionIdViewModelLShowNoMatchesViewVISIBLEViewGONE = viewModel.getDescriptionResId();
                        // read viewModel.getOriginalInputProposal()
                        viewModelHAcceptedAddressProposal = viewModel.getOriginalInputProposal();
                        // read viewModel.getTitleResId()
                        viewModelJTitleIdViewModelLShowNoMatchesViewVISIBLEViewGONE = viewModel.getTitleResId();
                    }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The same list item layout serves both the proposals in the RecyclerView and the
            // footer item below it.
            de.talvovio.meincongstar.shared.ui.databinding.DataBindingAdapters.setRecyclerItems(this.addressList, viewModelGAddressesList, de.talvovio.meincongstar.R.layout.list_item_addresscheck, viewModel, java.lang.Boolean.TRUE);
            // mainContainer is shown or hidden according to getHasMatches(), converted by
            // convertBooleanToVisibility.
            de.talvovio.meincongstar.shared.ui.databinding.SafeUnboxDataBindingAdapters.setVisibilitySafe(this.mainContainer, de.talvovio.meincongstar.shared.ui.databinding.DataBindingConversions.convertBooleanToVisibility(viewModelLShowNoMatchesViewVISIBLEViewGONE));
            // The footer item shows getOriginalInputProposal(), the same proposal that the click
            // callback passes on.
            this.listItemBinding.setAddressProposal(viewModelHAcceptedAddressProposal);
            de.talvovio.meincongstar.shared.ui.databinding.DataBindingAdapters.setTextResource(this.descriptionText, viewModelIDescriptionIdViewModelLShowNoMatchesViewVISIBLEViewGONE);
            de.talvovio.meincongstar.shared.ui.databinding.DataBindingAdapters.setTextResource(this.titleText, viewModelJTitleIdViewModelLShowNoMatchesViewVISIBLEViewGONE);
        }
        // The footer click listener is attached only on a full invalidate, because the callback
        // looks up the view model at tap time.
        if ((dirtyFlags & 0x4L) != 0) {

            this.listItemBinding.getRoot().setOnClickListener(mCallback2);
        }
        // Runs on every pass, whichever bits were set, so the footer proposal applied above
        // reaches the included views in the same pass.
        executeBindingsOn(listItemBinding);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.getOriginalInputProposal()
        de.talvovio.meincongstar.features.addresscheck.mars.AddressProposal viewModelHAcceptedAddressProposal = null;
        // viewModel
        de.talvovio.meincongstar.features.addresscheck.SelectAddressViewModel viewModel = mViewModel;



        // The proposal is read at tap time rather than taken from the last bind, and it is passed
        // to onItemClick with the tapped view and -1; taps while no view model is set do nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModelHAcceptedAddressProposal = viewModel.getOriginalInputProposal();

            viewModel.onItemClick(callbackArg_0, -1, viewModelHAcceptedAddressProposal);
        }
    }
}
