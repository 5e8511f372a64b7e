/*
 * Binds ChangeTariffPriceViewModel to the price block: colours, title, price parts, interval text
 * and the struck-through original price. Four LiveData values from the model are registered as
 * local fields 0–3, so a change to any one of them sets one dirty bit and reruns only the steps
 * that depend on it. setViewModel and invalidateAll set the higher bits 0x10 and 0x20, which lie
 * inside every mask and so refresh everything. executeBindings first computes the values for each
 * group, then writes each group's views under the same mask.
 */
package de.talvovio.meincongstar.databinding;

import android.text.Spannable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.shared.ui.databinding.DataBindingAdapters;
import de.talvovio.meincongstar.shared.ui.databinding.DataBindingConversions;
import de.talvovio.meincongstar.shared.ui.databinding.SafeUnboxDataBindingAdapters;
import de.talvovio.meincongstar.shared.util.StyledText;

public class ChangeTariffProductPriceBindingImpl extends ChangeTariffProductPriceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Has no included layouts and no id-only views, so all seven views are found through their
        // binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ChangeTariffProductPriceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ChangeTariffProductPriceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 4 reserves the four observed slots that executeBindings registers with
        // updateLiveDataRegistration.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        this.changeTariffProductPriceIcon.setTag(null);
        this.changeTariffProductPriceRoot.setTag(null);
        this.changeTariffProductPriceTextInterval.setTag(null);
        this.changeTariffProductPriceTextPrimary.setTag(null);
        this.changeTariffProductPriceTextSecondary.setTag(null);
        this.changeTariffProductPriceTextStriked.setTag(null);
        this.changetariffProductPriceText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the invalidate-all bit, kept apart from the model bit 0x10 and the field
                // bits 0x1–0x8.
                mDirtyFlags = 0x20L;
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
        // 10 is the variable id of viewModel
        if (10 == variableId) {
            setViewModel((de.talvovio.meincongstar.features.changetariff.ChangeTariffPriceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable de.talvovio.meincongstar.features.changetariff.ChangeTariffPriceViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is part of every group mask (0x31, 0x32, 0x34, 0x38, 0x30), so a new model,
            // including null, rebinds all views.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps the local field slot whose value changed to its dirty bit: slot 0 sets 0x1, slot 1
        // sets 0x2, slot 2 sets 0x4 and slot 3 sets 0x8. The slots are the ones registered in
        // executeBindings: 0 priceFraction, 1 priceInteger, 2 priceFootnote, 3 priceSuffix.
        // Returning true tells the base class a rebind is needed; unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleField((de.talvovio.meincongstar.shared.util.BindableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeSecondaryField((de.talvovio.meincongstar.shared.util.BindableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeOriginalPriceField((de.talvovio.meincongstar.shared.util.BindableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeDescriptionField((de.talvovio.meincongstar.shared.util.BindableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleField(de.talvovio.meincongstar.shared.util.BindableField<java.lang.String> ViewModelTitleField, int fieldId) {
        // Only a change reported for BR._all marks the field dirty; any other field id is ignored
        // and returns false.
        if (fieldId == de.talvovio.meincongstar.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondaryField(de.talvovio.meincongstar.shared.util.BindableField<java.lang.String> ViewModelSecondaryField, int fieldId) {
        if (fieldId == de.talvovio.meincongstar.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOriginalPriceField(de.talvovio.meincongstar.shared.util.BindableField<java.lang.String> ViewModelOriginalPriceField, int fieldId) {
        if (fieldId == de.talvovio.meincongstar.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDescriptionField(de.talvovio.meincongstar.shared.util.BindableField<java.lang.String> ViewModelDescriptionField, int fieldId) {
        if (fieldId == de.talvovio.meincongstar.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Take and clear the bits under the lock, so a change arriving during the pass sets
            // bits for the next pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.talvovio.meincongstar.features.changetariff.ChangeTariffPriceViewModel viewModel = mViewModel;
        int viewModelFootnoteColor = 0;
        int viewModelBackgroundColor = 0;
        int viewModelFontColor = 0;
        java.lang.CharSequence viewModelTitle = null;
        boolean viewModelTitleIsNotEmpty = false;
        java.lang.String viewModelPriceFractionGetValue = null;
        java.lang.String viewModelPriceIntegerGetValue = null;
        Spannable viewModelOriginalPriceText = null;
        boolean viewModelPriceFootnoteIsNotEmpty = false;
        Spannable viewModelIntervalText = null;

        // 0x3f covers all six bits. Each block below checks its own bit plus 0x30 (the model or
        // invalidate-all bit).
        if ((dirtyFlags & 0x3fL) != 0) {

            if ((dirtyFlags & 0x31L) != 0) {
                LiveData<?> viewModelPriceFraction = null;
                if (viewModel != null) {
                    // read viewModel.priceFraction
                    viewModelPriceFraction = viewModel.getPriceFraction();
                }
                // Registering on every pass moves the observation to the current LiveData, or
                // drops it when the model or its priceFraction is null. A later change to this
                // value then sets bit 0x1.
                updateLiveDataRegistration(0, viewModelPriceFraction);

                if (viewModelPriceFraction != null) {
                    // read viewModel.priceFraction.getValue()
                    viewModelPriceFractionGetValue = (java.lang.String) viewModelPriceFraction.getValue();
                }
            }
            // These are plain getters with no observation, so the colours, the title and its
            // visibility only refresh on bits 0x10 or 0x20. With a null model the colours stay 0
            // and the title stays null.
            if ((dirtyFlags & 0x30L) != 0) {
                if (viewModel != null) {
                    // read viewModel.footnoteColor
                    viewModelFootnoteColor = viewModel.getFootnoteColor();
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.backgroundColor
                    viewModelBackgroundColor = viewModel.getBackgroundColor();
                    // read viewModel.fontColor
                    viewModelFontColor = viewModel.getFontColor();
                }
                // TextUtils.isEmpty treats null and empty alike, so either one gives false and the
                // title view is hidden.
                viewModelTitleIsNotEmpty = !TextUtils.isEmpty(viewModelTitle);
            }
            if ((dirtyFlags & 0x32L) != 0) {
                LiveData<?> viewModelPriceInteger = null;
                if (viewModel != null) {
                    // read viewModel.priceInteger
                    viewModelPriceInteger = viewModel.getPriceInteger();
                }
                updateLiveDataRegistration(1, viewModelPriceInteger);

                if (viewModelPriceInteger != null) {
                    // read viewModel.priceInteger.getValue()
                    viewModelPriceIntegerGetValue = (java.lang.String) viewModelPriceInteger.getValue();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                LiveData<?> viewModelPriceFootnote = null;
                if (viewModel != null) {
                    // read viewModel.priceFootnote
                    viewModelPriceFootnote = viewModel.getPriceFootnote();
                }
                updateLiveDataRegistration(2, viewModelPriceFootnote);

                java.lang.String viewModelPriceFootnoteGetValue = null;
                if (viewModelPriceFootnote != null) {
                    // read viewModel.priceFootnote.getValue()
                    viewModelPriceFootnoteGetValue = (java.lang.String) viewModelPriceFootnote.getValue();
                }
                // The original-price text is built from the footnote value even when that value is
                // null. In that case the visibility flag computed next is false.
                viewModelOriginalPriceText = StyledText.format(getRoot().getContext(), R.string.change_tariff_original_price, viewModelPriceFootnoteGetValue);
                viewModelPriceFootnoteIsNotEmpty = !TextUtils.isEmpty(viewModelPriceFootnoteGetValue);
            }
            if ((dirtyFlags & 0x38L) != 0) {
                LiveData<?> viewModelPriceSuffix = null;
                if (viewModel != null) {
                    // read viewModel.priceSuffix
                    viewModelPriceSuffix = viewModel.getPriceSuffix();
                }
                updateLiveDataRegistration(3, viewModelPriceSuffix);

                java.lang.String viewModelPriceSuffixGetValue = viewModelPriceSuffix != null ? (java.lang.String) viewModelPriceSuffix.getValue() : null;
                // The interval text is formatted with the suffix value. For example, a suffix
                // change alone sets 0x8, so only this block and the interval view are refreshed.
                viewModelIntervalText = StyledText.format(getRoot().getContext(), R.string.change_tariff_euros_per_interval, viewModelPriceSuffixGetValue);
            }
        }
        // Writes the model-level values. The font colour goes to all five text views, and the root
        // background is set through DataBindingAdapters.setBackgroundKeepPadding as a colour
        // drawable.
        if ((dirtyFlags & 0x30L) != 0) {
            // api target 21
            if (getBuildSdkInt() >= 21) {
                this.changeTariffProductPriceIcon.setImageTintList(Converters.convertColorToColorStateList(viewModelFootnoteColor));
            }
            DataBindingAdapters.setBackgroundKeepPadding(this.changeTariffProductPriceRoot, Converters.convertColorToDrawable(viewModelBackgroundColor));
            this.changeTariffProductPriceTextInterval.setTextColor(viewModelFontColor);
            this.changeTariffProductPriceTextPrimary.setTextColor(viewModelFontColor);
            this.changeTariffProductPriceTextSecondary.setTextColor(viewModelFontColor);
            this.changeTariffProductPriceTextStriked.setTextColor(viewModelFontColor);
            TextViewBindingAdapter.setText(this.changetariffProductPriceText, viewModelTitle);
            this.changetariffProductPriceText.setTextColor(viewModelFontColor);
            SafeUnboxDataBindingAdapters.setVisibilitySafe(this.changetariffProductPriceText, DataBindingConversions.convertBooleanToVisibility(viewModelTitleIsNotEmpty));
        }
        // Each remaining view is written only under its own mask, matching the block that computed
        // its value. Otherwise the locals would still hold their defaults and would blank the
        // view.
        if ((dirtyFlags & 0x38L) != 0) {
            TextViewBindingAdapter.setText(this.changeTariffProductPriceTextInterval, viewModelIntervalText);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // The primary text shows priceFraction; below, the secondary text shows priceInteger.
            TextViewBindingAdapter.setText(this.changeTariffProductPriceTextPrimary, viewModelPriceFractionGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.changeTariffProductPriceTextSecondary, viewModelPriceIntegerGetValue);
        }
        // Example: when priceFootnote changes, bit 0x4 is set. 0x4 & 0x34 is non-zero, so the
        // struck text and its visibility update, while 0x4 & 0x30 is zero, so colours and title
        // are left alone.
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.changeTariffProductPriceTextStriked, viewModelOriginalPriceText);
            SafeUnboxDataBindingAdapters.setVisibilitySafe(this.changeTariffProductPriceTextStriked, DataBindingConversions.convertBooleanToVisibility(viewModelPriceFootnoteIsNotEmpty));
        }
    }
    /**
     * Starts at all ones until the constructor's invalidateAll sets it to 0x20.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
