/*
 * Binds one checkout entry row to a CheckoutEntryViewModel. It maps twelve views from the inflated
 * layout, then on each rebind copies texts, colour, icon and visibility flags from the view model
 * into them. setViewModel and invalidateAll only set bits in mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits under the lock and updates only what they
 * cover. Two click listeners are created once in the constructor and send taps on the info-sheet
 * button and the product-information icon back to the view model through _internalCallbackOnClick.
 */
package de.talvovio.meincongstar.databinding;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.talvovio.meincongstar.features.options.checkout.CheckoutEntryViewModel;
import de.talvovio.meincongstar.shared.ui.databinding.DataBindingConversions;
import de.talvovio.meincongstar.shared.ui.databinding.SafeUnboxDataBindingAdapters;

/**
 * Implements the click-callback listener interface so the shared OnClickListener objects can route
 * each click back here by a numeric id.
 */
public class CheckoutEntryBindingImpl extends CheckoutEntryBinding implements de.talvovio.meincongstar.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Bits of pending work, read and reset only inside synchronized(this). 0x1 means a new view
     * model and 0x2 requests a full rebind including listeners. 0x4 and 0x8 are set only on the
     * local copy inside executeBindings to record the hasPriceUnit branch. Starting at -1 leaves
     * every bit set until the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.TextView mSummaryText;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    /**
     * mapBindings walks the root and fills an array of 12 slots. With sIncludes and sViewsWithIds
     * both null, no slot is found through an id table.
     */
    public CheckoutEntryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private CheckoutEntryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 because this binding observes no fields of the view model, which is
        // why onFieldChange returns false. Each cast fixes a slot to a view type, so a layout
        // change that puts another view type in a slot fails here with a ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (de.talvovio.meincongstar.shared.ui.customviews.InfoTextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags that mapBindings relied on. The container's tag is set again in
        // executeBindings, to the option group type.
        this.container.setTag(null);
        this.infoText.setTag(null);
        this.optionGroupName.setTag(null);
        this.icon.setTag(null);
        this.price.setTag(null);
        this.infoSheetButton.setTag(null);
        this.packagePrice.setTag(null);
        this.productInformationIcon.setTag(null);
        this.priceDescription.setTag(null);
        this.oldPresentationContainer.setTag(null);
        this.oldPresentationText.setTag(null);
        this.mSummaryText = (android.widget.TextView) bindings[8];
        this.mSummaryText.setTag(null);
        // Attaches this binding to the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback1 = new de.talvovio.meincongstar.generated.callback.OnClickListener(this, 1);
        mCallback2 = new de.talvovio.meincongstar.generated.callback.OnClickListener(this, 2);
        // Marks everything dirty so the first executeBindings fills all views and attaches both
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x2 alone is enough because it is inside the 0x3 data
                // mask and is also the listener bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one from a setViewModel that has not run
            // through executeBindings yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 10 is the variable this binding accepts, the same id reported by
        // notifyPropertyChanged in setViewModel. Any other id changes nothing and returns false. A
        // value of the wrong type fails at the cast.
        if (10 == variableId) {
            setViewModel((de.talvovio.meincongstar.features.options.checkout.CheckoutEntryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable de.talvovio.meincongstar.features.options.checkout.CheckoutEntryViewModel ViewModel) {
        // The field is written before the bit is set, so the rebind that the bit triggers reads
        // the new model. Null is allowed and leaves the locals in executeBindings at their
        // defaults.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so a field change never marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the flags under the lock. A setViewModel that runs during the view
        // updates below then sets fresh bits for the next pass, and its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelOptionGroupType = null;
        int viewModelColor = 0;
        Spannable viewModelInfoText = null;
        android.graphics.drawable.Drawable viewModelIcon = null;
        boolean viewModelHasProductInformationSheet = false;
        boolean viewModelIsPromoted = false;
        boolean viewModelHasPromoText = false;
        // Reads the field once into a local, so every view in this pass sees the same model even
        // if setViewModel runs meanwhile.
        de.talvovio.meincongstar.features.options.checkout.CheckoutEntryViewModel viewModel = this.viewModel;
        boolean visibilityHasNewPresentation = false;
        boolean viewModelHasPriceUnit = false;
        boolean viewModelHasVisiblePromoText = false;
        boolean visibilityHasOldPresentation1 = false;
        CharSequence viewModelOptionGroupName = null;
        boolean viewModelHasFootnotes = false;
        SpannableStringBuilder viewModelOptionNamePromo = null;
        Spannable viewModelOptionNamePackagePrice = null;
        Spannable viewModelOptionNamePrice = null;
        boolean viewModelHasAdditionalText = false;
        String viewModelPriceDescription = null;
        boolean summaryTextVisible = false;

        // Mask 0x3 covers a new view model (0x1) and a full invalidate (0x2); either one reloads
        // every property.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the defaults above stand: texts null, colour 0 and every flag
                // false.
                if (viewModel != null) {
                    // read viewModel.optionGroupType
                    viewModelOptionGroupType = viewModel.getOptionGroupType();
                    // read viewModel.color
                    viewModelColor = viewModel.getColor();
                    // read viewModel.infoText
                    viewModelInfoText = viewModel.getInfoText();
                    // read viewModel.optionNamePromo
                    viewModelOptionNamePromo = viewModel.getOptionNamePromo();
                    // read viewModel.icon
                    viewModelIcon = viewModel.getIcon();
                    // read viewModel.hasProductInformationSheet
                    viewModelHasProductInformationSheet = viewModel.getHasProductInformationSheet();
                    // read viewModel.hasNewPresentation
                    visibilityHasNewPresentation = viewModel.getHasNewPresentation();
                    // read viewModel.isPromoted
                    viewModelIsPromoted = viewModel.isPromoted();
                    // read viewModel.hasPromoText
                    viewModelHasPromoText = viewModel.getHasPromoText();
                    // read viewModel.hasPriceUnit
                    viewModelHasPriceUnit = viewModel.getHasPriceUnit();
                    // read viewModel.hasOldPresentation
                    visibilityHasOldPresentation1 = viewModel.getHasOldPresentation();
                    // read viewModel.optionGroupName
                    viewModelOptionGroupName = viewModel.getOptionGroupName();
                    // read viewModel.optionNamePackagePrice
                    viewModelOptionNamePackagePrice = viewModel.getOptionNamePackagePrice();
                    // read viewModel.optionNamePrice
                    viewModelOptionNamePrice = viewModel.getOptionNamePrice();
                    // read viewModel.hasFootnotes
                    viewModelHasFootnotes = viewModel.getHasFootnotes();
                    // read viewModel.hasAdditionalText
                    viewModelHasAdditionalText = viewModel.getHasAdditionalText();
                    // read viewModel.priceDescription
                    viewModelPriceDescription = viewModel.getPriceDescription();
                }
            // Records the hasPriceUnit branch as bit 0x8 (true) or 0x4 (false), on the local copy
            // only. The next check uses it to decide whether hasVisiblePromoText must be read.
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelHasPriceUnit) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        // hasVisiblePromoText is only read while hasPriceUnit is set
        if ((dirtyFlags & 0x8L) != 0) {
            if (viewModel != null) {
                // read viewModel.hasVisiblePromoText
                viewModelHasVisiblePromoText = viewModel.getHasVisiblePromoText();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: hasPriceUnit true and hasVisiblePromoText true make summaryTextVisible
            // true. hasPriceUnit false gives false, and the promo getter is never called.
            summaryTextVisible = viewModelHasPriceUnit ? viewModelHasVisiblePromoText : false;
        }

        // All view updates share the 0x3 mask, so a model change rewrites every text and
        // visibility in one pass.
        if ((dirtyFlags & 0x3L) != 0) {

            // Stores the option group type string as the container's tag, where getTag can read it
            // back from the view.
            this.container.setTag(viewModelOptionGroupType);
            // Each visibility below is computed by booleanToVisibility and applied through
            // SafeUnboxDataBindingAdapters.
            SafeUnboxDataBindingAdapters.setVisibility(this.infoText, DataBindingConversions.booleanToVisibility(visibilityHasNewPresentation));
            this.infoText.setText(viewModelInfoText);
            TextViewBindingAdapter.setText(this.optionGroupName, viewModelOptionGroupName);
            this.optionGroupName.setTextColor(viewModelColor);
            SafeUnboxDataBindingAdapters.setVisibility(this.optionGroupName, DataBindingConversions.booleanToVisibility(viewModelIsPromoted));
            SafeUnboxDataBindingAdapters.setVisibility(this.icon, DataBindingConversions.booleanToVisibility(viewModelHasPromoText));
            ImageViewBindingAdapter.setImageDrawable(this.icon, viewModelIcon);
            TextViewBindingAdapter.setText(this.price, viewModelOptionNamePrice);
            SafeUnboxDataBindingAdapters.setVisibility(this.price, DataBindingConversions.booleanToVisibility(viewModelHasFootnotes));
            SafeUnboxDataBindingAdapters.setVisibility(this.infoSheetButton, DataBindingConversions.booleanToVisibility(viewModelHasProductInformationSheet));
            TextViewBindingAdapter.setText(this.packagePrice, viewModelOptionNamePackagePrice);
            SafeUnboxDataBindingAdapters.setVisibility(this.packagePrice, DataBindingConversions.booleanToVisibility(viewModelHasPriceUnit));
            SafeUnboxDataBindingAdapters.setVisibility(this.productInformationIcon, DataBindingConversions.booleanToVisibility(viewModelHasAdditionalText));
            TextViewBindingAdapter.setText(this.priceDescription, viewModelPriceDescription);
            // The old-presentation container and its text share one flag, so they always change
            // visibility together.
            SafeUnboxDataBindingAdapters.setVisibility(this.oldPresentationContainer, DataBindingConversions.booleanToVisibility(visibilityHasOldPresentation1));
            SafeUnboxDataBindingAdapters.setVisibility(this.oldPresentationText, DataBindingConversions.booleanToVisibility(visibilityHasOldPresentation1));
            // The summary text's visibility follows summaryTextVisible, which is false whenever
            // hasPriceUnit is false.
            TextViewBindingAdapter.setText(this.mSummaryText, viewModelOptionNamePromo);
            SafeUnboxDataBindingAdapters.setVisibility(this.mSummaryText, DataBindingConversions.booleanToVisibility(summaryTextVisible));
        }
        // Listeners are attached only on a full invalidate, such as the one from the constructor.
        // They need no refresh when the model changes because they read this.viewModel at click
        // time.
        if ((dirtyFlags & 0x2L) != 0) {

            this.infoSheetButton.setOnClickListener(mCallback1);
            this.productInformationIcon.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        de.talvovio.meincongstar.features.options.checkout.CheckoutEntryViewModel viewModel = this.viewModel;



        // Uses the model that is current when the click happens; with none set, the click is
        // ignored. Id 1 comes from mCallback1 and id 2 from mCallback2; any other id does nothing.
        switch(sourceId) {
            case 1: {
                // viewModel.showInfoSheet()
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.showInfoSheet();
                }
                break;
            }
            case 2: {
                // viewModel.goToProductInformationSheet()
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.goToProductInformationSheet();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
        flag 2 (0x4L): viewModel.hasPriceUnit is false
        flag 3 (0x8L): viewModel.hasPriceUnit is true
    flag mapping end*/
}
