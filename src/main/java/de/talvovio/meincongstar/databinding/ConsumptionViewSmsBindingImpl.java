/*
 * Binds an SmsConsumptionViewModel to a layout holding an error view, the main include and an SMS
 * details include. Bits of dirtyFlags: error description 1, consumption text 2, main include 4,
 * error title 8, view model 16, full invalidation 32. Callbacks and setViewModel only set bits and
 * request a rebind. executeBindings snapshots and clears the bits, rereads only the matching
 * LiveData, and updates the error view, the includes and the root layout's visibility before
 * running both includes.
 */
package de.talvovio.meincongstar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.consumption.ConsumptionErrorView;
import de.talvovio.meincongstar.features.consumption.sms.SmsConsumptionViewModel;
import de.talvovio.meincongstar.shared.ui.databinding.DataBindingConversions;
import de.talvovio.meincongstar.shared.ui.databinding.SafeUnboxDataBindingAdapters;
import de.talvovio.meincongstar.shared.util.BindableField;

public class ConsumptionViewSmsBindingImpl extends ConsumptionViewSmsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS;

    @Nullable
    private static final SparseIntArray SPARSE_INT_ARRAY;

    static {
        // Four binding slots; the includes found inside slot 0, the root LinearLayout, fill slots
        // 2 and 3.
        INCLUDED_LAYOUTS = new ViewDataBinding.IncludedLayouts(4);
        INCLUDED_LAYOUTS.setIncludes(0, new String[]{"consumption_main", "consumption_details_sms",}, new int[]{2, 3,}, new int[]{R.layout.consumption_main, R.layout.consumption_details_sms,});
        SPARSE_INT_ARRAY = null;
    }

    /**
     * Starts as all ones; the constructor's invalidateAll replaces it with 32 before the first
     * pass.
     */
    private long dirtyFlags = -1L;

    @NonNull
    private final LinearLayout rootLayout;

    @Nullable
    private final ConsumptionDetailsSmsBinding detailsBinding;

    public ConsumptionViewSmsBindingImpl(
            @Nullable DataBindingComponent contextReference, @NonNull View root) {
        // mapBindings returns the four-slot array that the private constructor unpacks.
        this(contextReference, root, ViewDataBinding.mapBindings(contextReference, root, 4, INCLUDED_LAYOUTS, SPARSE_INT_ARRAY));
    }

    private ConsumptionViewSmsBindingImpl(DataBindingComponent contextReference, View root, Object[] bindingComponents) {
        // Slot 1 is the error view and slot 2 the main include; the superclass stores both.
        super(contextReference, root, 4, (ConsumptionErrorView) bindingComponents[1], (ConsumptionMainBinding) bindingComponents[2]);
        // Clears the tag mapBindings used to locate the view, now that the slot holds it.
        errorView.setTag(null);
        rootLayout = (LinearLayout) bindingComponents[0];
        rootLayout.setTag(null);
        detailsBinding = (ConsumptionDetailsSmsBinding) bindingComponents[3];
        // Ties the details include to this binding, as the superclass already did for the main
        // include.
        setContainedBinding(detailsBinding);
        // Stores this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        // Makes the first pass run every section.
        invalidateAll();
    }

    /**
     * Bit 4 is in no executeBindings mask, so a main-include change only reaches the closing
     * executeBindingsOn calls.
     */
    private boolean onChangeMainBinding(ConsumptionMainBinding binding, int auxField) {
        if (auxField == 0) {
            synchronized (this) {
                dirtyFlags |= 4;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Local field 1 is the consumption-text LiveData; bit 2 matches mask 50 (2|16|32), which
     * rereads it and resets the root layout's visibility.
     */
    private boolean onChangeDescriptionField(BindableField<CharSequence> field, int auxField) {
        if (auxField == 0) {
            synchronized (this) {
                dirtyFlags |= 2;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Local field 0 is the error-description LiveData; bit 1 matches mask 49 (1|16|32), so only
     * the description is rewritten.
     */
    private boolean onChangeCountField(BindableField<String> field, int auxField) {
        if (auxField == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Local field 3 is the error-title LiveData; bit 8 matches mask 56 (8|16|32), which refreshes
     * the title and the error view's visibility.
     */
    private boolean onChangeTitleField(BindableField<String> field, int auxField) {
        if (auxField == 0) {
            synchronized (this) {
                dirtyFlags |= 8;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Own bits are checked under the writers' lock; pending work in either include also
        // counts.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (mainBinding.hasPendingBindings()) {
            return true;
        }
        if (detailsBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Sets only the invalidate-all bit, which every mask in executeBindings includes.
        synchronized (this) {
            dirtyFlags = 32;
        }
        // The includes are invalidated too, since bit 32 covers only the views held here.
        mainBinding.invalidateAll();
        detailsBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(
            int localFieldId, Object object, int auxField) {
        // Ids follow the updateLiveDataRegistration calls in executeBindings; id 2 goes to the
        // main include handler, and other ids return false.
        switch (localFieldId) {
            case 0:
                return onChangeCountField((BindableField<String>) object, auxField);
            case 1:
                return onChangeDescriptionField((BindableField<CharSequence>) object, auxField);
            case 2:
                return onChangeMainBinding((ConsumptionMainBinding) object, auxField);
            case 3:
                return onChangeTitleField((BindableField<String>) object, auxField);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passed down so the includes observe their LiveData with the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        mainBinding.setLifecycleOwner(lifecycleOwner);
        detailsBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        // Only id 10 is accepted, the id setViewModel announces; anything else returns false
        // without side effects.
        if (10 == variableId) {
            setViewModel((SmsConsumptionViewModel) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SmsConsumptionViewModel viewModel) {
        // Bit 16 is in every mask of executeBindings, so swapping the view model rereads and
        // re-registers all three LiveData and hands the new model to both includes.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 16;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlagsLocal;
        synchronized (this) {
            // Snapshot and clear under the lock; bits set during the pass survive and schedule
            // another one.
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }
        String viewModelTitleField = null;
        java.lang.CharSequence viewModelDescriptionFieldBooleanGetValue = null;
        String viewModelDescriptionFieldGetValue = null;
        boolean viewModelDescriptionFieldBoolean = false;
        boolean viewModelTitleNotNull = false;
        SmsConsumptionViewModel viewModelLocal = viewModel;

        // 59 is 1|2|8|16|32, which leaves out only the main include's bit 4.
        if ((dirtyFlagsLocal & 59) != 0) {

            if ((dirtyFlagsLocal & 49) != 0) {

                {
                    androidx.lifecycle.LiveData<String> viewModelDescriptionField = null;
                    if (viewModelLocal != null) {
                        viewModelDescriptionField = viewModelLocal.getErrorDescription();
                    }
                    // Re-registering under field 0 drops the observer on any earlier LiveData;
                    // null only removes it.
                    updateLiveDataRegistration(0, viewModelDescriptionField);


                    if (viewModelDescriptionField != null) {

                        // Stays null if the LiveData has no value yet.
                        viewModelDescriptionFieldGetValue = viewModelDescriptionField.getValue();
                    }
                }
            }
            if ((dirtyFlagsLocal & 50) != 0) {

                {
                    androidx.lifecycle.LiveData<java.lang.CharSequence> viewModelDescriptionField_0 = null;
                    if (viewModelLocal != null) {
                        viewModelDescriptionField_0 = viewModelLocal.getConsumptionText();
                    }
                    // Registered under field 1, so consumption-text emissions set bit 2 through
                    // onChangeDescriptionField.
                    updateLiveDataRegistration(1, viewModelDescriptionField_0);


                    if (viewModelDescriptionField_0 != null) {

                        // The text is held only to test for null below; it is not written to any
                        // view here.
                        viewModelDescriptionFieldBooleanGetValue = viewModelDescriptionField_0.getValue();
                    }
                }


                //         is viewModel.consumptionText != null
                viewModelDescriptionFieldBoolean = (viewModelDescriptionFieldBooleanGetValue) != (null);
            }
            if ((dirtyFlagsLocal & 56) != 0) {


                {
                    androidx.lifecycle.LiveData<String> viewModelTitleField_0 = null;
                    if (viewModelLocal != null) {
                        viewModelTitleField_0 = viewModelLocal.getErrorTitle();
                    }
                    // Title emissions on field 3 set bit 8 through onChangeTitleField.
                    updateLiveDataRegistration(3, viewModelTitleField_0);


                    if (viewModelTitleField_0 != null) {

                        viewModelTitleField = viewModelTitleField_0.getValue();
                    }
                }


                //         is viewModel.title != null
                viewModelTitleNotNull = (viewModelTitleField) != (null);
            }
        }
        // For example, a description emission sets only bit 1; 1 & 49 is non-zero, while the 56,
        // 48 and 50 checks fail, so only this call runs.
        if ((dirtyFlagsLocal & 49) != 0) {

            this.errorView.setDescription(viewModelDescriptionFieldGetValue);
        }
        if ((dirtyFlagsLocal & 56) != 0) {

            // A null title is written as is when the view model or its value is missing.
            this.errorView.setTitle(viewModelTitleField);

            // The error view is shown according to whether the title is non-null.
            SafeUnboxDataBindingAdapters.setVisibility(this.errorView, DataBindingConversions.convertBooleanToVisibility(viewModelTitleNotNull));
        }
        // 48 is 16|32, so the includes get the view model only when it changes or on a full
        // invalidation.
        if ((dirtyFlagsLocal & 48) != 0) {

            this.mainBinding.setViewModel(viewModelLocal);


            this.detailsBinding.setViewModel(viewModelLocal);
        }
        if ((dirtyFlagsLocal & 50) != 0) {

            // The whole root layout's visibility follows whether the consumption text has a value:
            // any text gives true, while a null view model, a null LiveData or a missing value
            // gives false.
            SafeUnboxDataBindingAdapters.setVisibility(this.rootLayout, DataBindingConversions.convertBooleanToVisibility(viewModelDescriptionFieldBoolean));
        }
        // The includes run their own pending bindings last, after receiving the view model.
        ViewDataBinding.executeBindingsOn(mainBinding);
        ViewDataBinding.executeBindingsOn(detailsBinding);
    }
}
