/*
 * Binds a DataConsumptionViewModel to a layout holding an action button, an error view, the main
 * include and a data details include. Each LiveData source owns one bit of dirtyFlags, the view
 * model owns bit 32 and a full invalidation owns bit 64. Field-change callbacks and setViewModel
 * only set bits and request a rebind. executeBindings later snapshots and clears the bits, rereads
 * only the LiveData whose masks match, pushes the values into the button, the error view and both
 * includes, and then runs those includes. Button clicks come back through _internalCallbackOnClick
 * to the view model held at that moment.
 */
package de.talvovio.meincongstar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.consumption.ConsumptionErrorView;
import de.talvovio.meincongstar.features.consumption.data.DataConsumptionViewModel;
import de.talvovio.meincongstar.generated.callback.OnClickListener;
import de.talvovio.meincongstar.shared.ui.databinding.DataBindingAdapters;
import de.talvovio.meincongstar.shared.ui.databinding.DataBindingConversions;
import de.talvovio.meincongstar.shared.ui.databinding.SafeUnboxDataBindingAdapters;
import de.talvovio.meincongstar.shared.util.BindableField;

public class ConsumptionViewDataBindingImpl extends ConsumptionViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS;

    @Nullable
    private static final SparseIntArray SPARSE_INT_ARRAY;

    static {
        // Five binding slots; the two includes found inside slot 0, the root LinearLayout, fill
        // slots 3 and 4, which the private constructor casts to the main and details bindings.
        INCLUDED_LAYOUTS = new ViewDataBinding.IncludedLayouts(5);
        INCLUDED_LAYOUTS.setIncludes(0, new String[]{"consumption_main", "consumption_details_data",}, new int[]{3, 4,}, new int[]{R.layout.consumption_main, R.layout.consumption_details_data,});
        // With no id-to-slot table, every view used here must come from a numbered slot of
        // mapBindings.
        SPARSE_INT_ARRAY = null;
    }

    /**
     * Bit layout: 1 error description, 2 button visibility, 4 main include, 8 button text
     * resource, 16 error title, 32 view model, 64 full invalidation. It starts as all ones, and
     * the constructor's invalidateAll replaces that with 64 before any pass runs.
     */
    private long dirtyFlags = -1L;

    @NonNull
    private final LinearLayout rootLayout;

    @Nullable
    private final ConsumptionDetailsDataBinding detailsBinding;

    /**
     * Built once in the constructor and attached to the button only on a pass that carries bit 64.
     */
    @Nullable
    private final View.OnClickListener clickListener;

    public ConsumptionViewDataBindingImpl(
            @Nullable DataBindingComponent contextReference, @NonNull View root) {
        // mapBindings walks the inflated tree and returns the five-slot array that the private
        // constructor unpacks.
        this(contextReference, root, ViewDataBinding.mapBindings(contextReference, root, 5, INCLUDED_LAYOUTS, SPARSE_INT_ARRAY));
    }

    private ConsumptionViewDataBindingImpl(DataBindingComponent contextReference, View root, Object[] bindingComponents) {
        // Slot 2 is the button, slot 1 the error view and slot 3 the main include; the superclass
        // stores them and registers the main include as contained.
        super(contextReference, root, 5, (Button) bindingComponents[2], (ConsumptionErrorView) bindingComponents[1], (ConsumptionMainBinding) bindingComponents[3]);
        // Clears the tag mapBindings read to locate this view, now that the slot array holds the
        // reference.
        actionButton.setTag(null);
        errorView.setTag(null);
        rootLayout = (LinearLayout) bindingComponents[0];
        rootLayout.setTag(null);
        detailsBinding = (ConsumptionDetailsDataBinding) bindingComponents[4];
        // The details include is tied to this binding only here; the superclass has already done
        // the same for the main include.
        setContainedBinding(detailsBinding);
        // Stores this binding on the root view so it can later be found from that view.
        setRootTag(root);
        clickListener = new OnClickListener(this, 1);
        // Forces the first executeBindings to run every section, with viewModel still null unless
        // it is set before that pass.
        invalidateAll();
    }

    /**
     * Reached for local field 2. With auxField 0 it sets bit 4, which no mask in executeBindings
     * tests, so the change only reaches the closing executeBindingsOn calls. Any other auxField
     * returns false, and nothing is rebound.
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
     * Reached for local field 1, the button-visibility LiveData; bit 2 matches mask 98 (2|32|64),
     * so only the button's visibility is recomputed.
     */
    private boolean onChangeLoadingField(BindableField<Boolean> field, int auxField) {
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
     * Reached for local field 3, the button-text-resource LiveData; bit 8 matches mask 104
     * (8|32|64) and reapplies only the text resource.
     */
    private boolean onChangeCountField(BindableField<Integer> field, int auxField) {
        if (auxField == 0) {
            synchronized (this) {
                dirtyFlags |= 8;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reached for local field 0, which executeBindings registers as the error-description
     * LiveData; bit 1 matches mask 97 (1|32|64), so only the description is rewritten.
     */
    private boolean onChangeTitleField(BindableField<String> field, int auxField) {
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
     * Reached for local field 4, the error-title LiveData; bit 16 matches mask 112 (16|32|64),
     * which rereads the title and recomputes the error view's visibility.
     */
    private boolean onChangeDescriptionField(BindableField<String> field, int auxField) {
        if (auxField == 0) {
            synchronized (this) {
                dirtyFlags |= 16;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Own bits are read under the same lock the writers take; the includes are asked
        // afterwards, so pending work in either child also counts as pending here.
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
            dirtyFlags = 64;
        }
        // The includes are invalidated as well, because bit 64 only covers views held directly by
        // this binding.
        mainBinding.invalidateAll();
        detailsBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(
            int localFieldId, Object object, int auxField) {
        // Ids match the first argument of updateLiveDataRegistration in executeBindings, and id 2
        // is routed to the main include handler. Unknown ids return false.
        switch (localFieldId) {
            case 0:
                return onChangeTitleField((BindableField<String>) object, auxField);
            case 1:
                return onChangeLoadingField((BindableField<Boolean>) object, auxField);
            case 2:
                return onChangeMainBinding((ConsumptionMainBinding) object, auxField);
            case 3:
                return onChangeCountField((BindableField<Integer>) object, auxField);
            case 4:
                return onChangeDescriptionField((BindableField<String>) object, auxField);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Handing the same owner down keeps the includes' LiveData observation in step with this
        // binding.
        super.setLifecycleOwner(lifecycleOwner);
        mainBinding.setLifecycleOwner(lifecycleOwner);
        detailsBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        // Only variable id 10 is accepted, the same id setViewModel announces through
        // notifyPropertyChanged. Any other id returns false and changes nothing, and a value of
        // another type fails the cast.
        if (10 == variableId) {
            setViewModel((DataConsumptionViewModel) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable DataConsumptionViewModel viewModel) {
        // Bit 32 is in every mask except the click-listener one, so a new view model makes all
        // four LiveData be reread and re-registered against it, and both includes receive it. A
        // null view model removes those registrations, and the views receive null or false values.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 32;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg0) {
        // The field is read once, so the null check and the call see the same object. sourceId is
        // ignored because clickListener, created with id 1, is the only source, and with no view
        // model the click does nothing.
        DataConsumptionViewModel viewModelLocal = viewModel;
        boolean viewModelNonNull1 = viewModelLocal != null;
        if (viewModelNonNull1) {
            viewModelLocal.onButtonClicked();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlagsLocal;
        synchronized (this) {
            // The bits are snapshotted and cleared under the lock, so any bit set while this pass
            // runs stays in dirtyFlags and triggers another pass instead of being wiped.
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }
        // These defaults are what the views receive when the view model, a LiveData or its value
        // is null.
        String viewModelTitleField = null;
        java.lang.Boolean viewModelLoadingFieldBoolean = null;
        String viewModelDescriptionFieldGetValue = null;
        java.lang.Integer viewModelCountFieldInt = null;
        boolean viewModelTitleNotNull = false;
        DataConsumptionViewModel viewModelLocal = viewModel;

        // 123 is 1|2|8|16|32|64, every bit except the main include's 4, so a main-include change
        // alone skips all LiveData reads.
        if ((dirtyFlagsLocal & 123) != 0) {

            if ((dirtyFlagsLocal & 97) != 0) {

                {
                    androidx.lifecycle.LiveData<String> viewModelDescriptionField = null;
                    if (viewModelLocal != null) {
                        viewModelDescriptionField = viewModelLocal.getErrorDescription();
                    }
                    // Registering under field 0 replaces the observer on any earlier LiveData for
                    // this slot; null just removes it.
                    updateLiveDataRegistration(0, viewModelDescriptionField);


                    if (viewModelDescriptionField != null) {

                        // getValue can still be null before the LiveData holds a value, and in
                        // that case the error view gets a null description.
                        viewModelDescriptionFieldGetValue = viewModelDescriptionField.getValue();
                    }
                }
            }
            if ((dirtyFlagsLocal & 98) != 0) {

                {
                    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoadingField = null;
                    if (viewModelLocal != null) {
                        viewModelLoadingField = viewModelLocal.getButtonVisible();
                    }
                    // A null view model leaves this LiveData null, and the Boolean stays null for
                    // the visibility conversion below.
                    updateLiveDataRegistration(1, viewModelLoadingField);


                    if (viewModelLoadingField != null) {

                        viewModelLoadingFieldBoolean = viewModelLoadingField.getValue();
                    }
                }
            }
            if ((dirtyFlagsLocal & 104) != 0) {


                {
                    androidx.lifecycle.LiveData<java.lang.Integer> viewModelCountField = null;
                    if (viewModelLocal != null) {
                        viewModelCountField = viewModelLocal.getButtonTextRes();
                    }
                    // The resource id can be null here and is handed to setTextResource unchanged.
                    updateLiveDataRegistration(3, viewModelCountField);


                    if (viewModelCountField != null) {

                        viewModelCountFieldInt = viewModelCountField.getValue();
                    }
                }
            }
            if ((dirtyFlagsLocal & 112) != 0) {


                {
                    androidx.lifecycle.LiveData<String> viewModelTitleField_0 = null;
                    if (viewModelLocal != null) {
                        viewModelTitleField_0 = viewModelLocal.getErrorTitle();
                    }
                    // Registering under field 4 means later title emissions arrive through
                    // onChangeDescriptionField and set bit 16.
                    updateLiveDataRegistration(4, viewModelTitleField_0);


                    if (viewModelTitleField_0 != null) {

                        viewModelTitleField = viewModelTitleField_0.getValue();
                    }
                }


                //         is viewModel.title != null
                viewModelTitleNotNull = (viewModelTitleField) != (null);
            }
        }
        // The listener never changes after construction, so it is attached only on full
        // invalidation.
        if ((dirtyFlagsLocal & 64) != 0) {

            this.actionButton.setOnClickListener(clickListener);
        }
        if ((dirtyFlagsLocal & 104) != 0) {

            // For example, a text-resource emission sets only bit 8, and 8 & 104 is non-zero, so
            // this call runs while the other view updates are skipped.
            DataBindingAdapters.setTextResource(this.actionButton, viewModelCountFieldInt);
        }
        if ((dirtyFlagsLocal & 98) != 0) {

            // The button's visibility comes from the Boolean through convertBooleanToVisibility,
            // and a null Boolean is passed as is.
            SafeUnboxDataBindingAdapters.setVisibility(this.actionButton, DataBindingConversions.convertBooleanToVisibility(viewModelLoadingFieldBoolean));
        }
        if ((dirtyFlagsLocal & 97) != 0) {

            this.errorView.setDescription(viewModelDescriptionFieldGetValue);
        }
        if ((dirtyFlagsLocal & 112) != 0) {

            this.errorView.setTitle(viewModelTitleField);

            // The error view's visibility follows whether the title value is non-null: any title
            // text gives true, while a missing view model or an empty LiveData gives false.
            SafeUnboxDataBindingAdapters.setVisibility(this.errorView, DataBindingConversions.convertBooleanToVisibility(viewModelTitleNotNull));
        }
        // 96 is 32|64, so the includes receive the view model only when it changes or on a full
        // invalidation.
        if ((dirtyFlagsLocal & 96) != 0) {

            this.mainBinding.setViewModel(viewModelLocal);


            this.detailsBinding.setViewModel(viewModelLocal);
        }
        // The includes run their pending bindings at the end of every pass, after they have
        // received the view model above.
        ViewDataBinding.executeBindingsOn(mainBinding);
        ViewDataBinding.executeBindingsOn(detailsBinding);
    }
}
