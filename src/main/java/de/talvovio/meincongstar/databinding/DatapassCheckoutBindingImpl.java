/*
 * Binds the checkout screen to a DataPassCheckoutViewModel. Title, price, tax and a "price with
 * tax / einmalig" line go into text views. The bullet items fill a RecyclerView that hides when
 * the list is empty. The checkout-loading field drives a progress adapter on the root container.
 * That field, registered in slot 0, and setViewModel set bits in mDirtyFlags that executeBindings
 * consumes. A checkout click calls onCheckoutClick with the root view's Context.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.talvovio.meincongstar.features.bookdatapasses.DataPassCheckoutViewModel;
import de.talvovio.meincongstar.shared.ui.databinding.DataBindingAdapters;
import de.talvovio.meincongstar.shared.ui.databinding.DataBindingConversions;
import de.talvovio.meincongstar.shared.ui.databinding.SafeUnboxDataBindingAdapters;
import de.talvovio.meincongstar.shared.util.BindableField;

public class DatapassCheckoutBindingImpl extends DatapassCheckoutBinding implements de.talvovio.meincongstar.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These ids fill slots 7 to 11; slots 0 to 6 are tagged in the layout, so mapBindings
        // allocates 12.
        sViewsWithIds.put(de.talvovio.ja.R.id.datapass_checkout_toolbar, 7);
        sViewsWithIds.put(de.talvovio.ja.R.id.contracts_scrollview, 8);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.datapass_price_title, 9);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.datapass_price_tax, 10);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.datapass_checkout_hint, 11);
    }
    // OnClickListener
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // Stale state flags for reuse
    private long mDirtyFlags = -1L;

    public DatapassCheckoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private DatapassCheckoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: isCheckoutLoading, registered in slot 0.
        super(bindingComponent, root, 1
            , (androidx.core.widget.NestedScrollView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[7]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            );
        this.bulletList.setTag(null);
        this.checkoutButton.setTag(null);
        this.priceView.setTag(null);
        this.priceWithTaxView.setTag(null);
        this.taxView.setTag(null);
        this.titleView.setTag(null);
        this.hintContainer.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new de.talvovio.meincongstar.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is contained in all three masks (0x7, 0x6, 0x4), so a full pass binds texts,
                // list, loading state and the click listener.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (10 == variableId) {
                setViewModel((de.talvovio.meincongstar.features.bookdatapasses.DataPassCheckoutViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable de.talvovio.meincongstar.features.bookdatapasses.DataPassCheckoutViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x2 matches masks 0x6 and 0x7, so texts, list and the loading field are re-read. The
            // click listener, tied to 0x4 alone, is left as is.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered field; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsCheckoutLoading((BindableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsCheckoutLoading(BindableField<java.lang.Boolean> ViewModelIsCheckoutLoading, int fieldId) {
        // Only field id 0 sets bit 0x1; any other id returns false.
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
        // Copying and zeroing under one lock keeps a change made during this pass for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BindableField<java.lang.Boolean> viewModelIsCheckoutLoading = null;
        java.lang.String viewModelPrice = null;
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelTax = null;
        java.lang.String viewModelPriceWithTax = null;
        boolean viewModelBulletItemsEmpty = false;
        java.util.List<de.talvovio.meincongstar.features.bookdatapasses.DataPassCheckoutViewModel.DataPassBulletItemViewModel> viewModelBulletItems = null;
        DataPassCheckoutViewModel viewModel = this.viewModel;
        java.lang.String viewModelPriceWithTaxConcatString = null;
        boolean viewModelBulletItemsNotEmpty = false;
        java.lang.Boolean viewModelIsCheckoutLoadingGetBoolean = null;

        // Example: a loading change sets 0x1. 0x1 & 0x7 is nonzero, so the outer block runs, but
        // 0x1 & 0x6 is 0, so the text and list reads are skipped. Only the loading field is
        // re-read and passed to bindProgressDialog.
        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x6L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.price
                        viewModelPrice = viewModel.getPrice();
                        // read viewModel.bulletItems
                        viewModelBulletItems = viewModel.getBulletItems();
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                        // read viewModel.tax
                        viewModelTax = viewModel.getTax();
                        // read viewModel.priceWithTax
                        viewModelPriceWithTax = viewModel.getPriceWithTax();
                    }

                    // read viewModel.bulletItems.isEmpty(), false for a null list
                    viewModelBulletItemsEmpty = (viewModelBulletItems != null) ? viewModelBulletItems.isEmpty() : false;
                    // read viewModel.priceWithTax + (" / einmalig")
                    viewModelPriceWithTaxConcatString = (viewModelPriceWithTax) + (" / einmalig");
                    // read !viewModel.bulletItems.isEmpty()
                    viewModelBulletItemsNotEmpty = !viewModelBulletItemsEmpty;
            }

                    // read viewModel.isCheckoutLoading
                    viewModelIsCheckoutLoading = (viewModel != null) ? viewModel.isCheckoutLoading() : null;

                    // Runs on every pass through this block, even with a null field, so slot 0
                    // always tracks the current view model's field.
                    updateLiveDataRegistration(0, viewModelIsCheckoutLoading);


                    if (viewModelIsCheckoutLoading != null) {
                        // read viewModel.isCheckoutLoading.getValue()
                        viewModelIsCheckoutLoadingGetBoolean = viewModelIsCheckoutLoading.getValue();
                    }
        }
        // A null bullet list counts as not empty, so the list stays visible and setItems receives
        // null; only a real empty list hides it. A null priceWithTax becomes the text "null /
        // einmalig" through Java string concatenation.
        if ((dirtyFlags & 0x6L) != 0) {

                // The Boolean is converted to a visibility value before it reaches the setter.
                SafeUnboxDataBindingAdapters.setVisibility(this.bulletList, DataBindingConversions.convertBooleanToVisibility(viewModelBulletItemsNotEmpty));
                // Each bullet item is shown with the list_item_datapass_bullet row layout.
                DataBindingAdapters.setItems(this.bulletList, viewModelBulletItems, de.talvovio.meincongstar.R.layout.list_item_datapass_bullet, null, null);
                TextViewBindingAdapter.setText(this.priceView, viewModelPrice);
                TextViewBindingAdapter.setText(this.priceWithTaxView, viewModelPriceWithTaxConcatString);
                TextViewBindingAdapter.setText(this.taxView, viewModelTax);
                TextViewBindingAdapter.setText(this.titleView, viewModelTitle);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on the full pass, because the click handler reads the current view
            // model itself.
            this.checkoutButton.setOnClickListener(this.mCallback2);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs on a loading, view model or full-pass change and receives the field object, or
            // null without a view model; the target is the layout root.
            DataBindingAdapters.bindProgressDialog(this.hintContainer, viewModelIsCheckoutLoading, null);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        DataPassCheckoutViewModel viewModel = this.viewModel;
        // this$0.getRoot()
        android.view.View thisRoot = null;
        // this$0.getRoot().getContext()
        android.content.Context thisRootContext = null;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            thisRoot = getRoot();
            thisRootContext = thisRoot.getContext();


            viewModel.onCheckoutClick(thisRootContext);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.isCheckoutLoading
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
