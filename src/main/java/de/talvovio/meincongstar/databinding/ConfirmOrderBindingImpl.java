/*
 * Binds the order-confirmation screen's views to a ConfirmOrderViewModel and a
 * ConfirmOrderActivity. Setters and observed-field callbacks OR bits into mDirtyFlags and request
 * a rebind. executeBindings then takes those bits and clears them under the lock, and refreshes
 * only the views whose bits are set. During binding, five observed values are registered under
 * local ids 0 to 4, so their changes come back through onFieldChange: two label-visibility
 * MediatorLiveData fields, two switch BindableFields and the layout state. Clicks reach one
 * callback keyed by a numeric source id, and the two switches write their state back into the view
 * model through inverse-binding listeners.
 */
package de.talvovio.meincongstar.databinding;

import android.text.Spannable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.MediatorLiveData;

import de.talvovio.meincongstar.features.options.checkout.ConfirmOrderViewModel;
import de.talvovio.meincongstar.generated.callback.OnClickListener;
import de.talvovio.meincongstar.shared.ui.databinding.DataBindingAdapters;
import de.talvovio.meincongstar.shared.ui.databinding.DataBindingConversions;
import de.talvovio.meincongstar.shared.ui.databinding.SafeUnboxDataBindingAdapters;
import de.talvovio.meincongstar.shared.util.BindableField;

public class ConfirmOrderBindingImpl extends ConfirmOrderBinding implements de.talvovio.meincongstar.generated.callback.OnClickListener.Listener {

    /**
     * Null means no included layouts, so every view comes from this layout's own bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slots 15 to 22 are found by id, and the
        // lower slots are the views this class binds.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.confirm_order_content_container, 15);
        sViewsWithIds.put(de.talvovio.ja.R.id.confirm_order_content, 16);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.confirm_order_agb_info, 17);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.confirm_order_agb_headline, 18);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.confirm_order_agb_text, 19);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.confirm_order_withdrawal_headline, 20);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.confirm_order_withdrawal_text, 21);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.confirm_order_info, 22);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // listeners
    @Nullable
    private final View.OnClickListener payButtonClickListener;
    /**
     * Each click listener is an OnClickListener built with this binding and a fixed source id, so
     * all clicks arrive at _internalCallbackOnClick.
     */
    @Nullable
    private final View.OnClickListener cancelButtonClickListener;
    @Nullable
    private final View.OnClickListener termsContainerClickListener;
    @Nullable
    private final View.OnClickListener optinContainerClickListener;
    @Nullable
    private final View.OnClickListener confirmButtonClickListener;

    // writes the terms switch state back into the view model
    private InverseBindingListener switchCheckedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The switch's current state is the value written back. Nothing is written when the
            // view model or its terms field is null, so a toggle before setViewModel only changes
            // the switch itself.
            boolean callbackArg_0 = termsSwitch.isChecked();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            ConfirmOrderViewModel viewModel = mViewModel;
            // viewModel.getTermsChecked() != null
            boolean viewModelTermsCheckedJavaLangObjectNull = false;
            // viewModel.getTermsChecked()
            BindableField<Boolean> viewModelTermsChecked = null;

            // Both null checks are needed because the view model can be unset or replaced at any
            // time by setViewModel.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelTermsChecked = viewModel.getTermsChecked();

                viewModelTermsCheckedJavaLangObjectNull = (viewModelTermsChecked) != (null);
                if (viewModelTermsCheckedJavaLangObjectNull) {

                    viewModelTermsChecked.setValue(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    // writes the opt-in switch state back into the view model
    private InverseBindingListener secondSwitchCheckedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Same write-back as the terms listener, but for the opt-in switch and
            // getOptinChecked. A null view model or field again skips the write.
            boolean callbackArg_0 = optinSwitch.isChecked();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            ConfirmOrderViewModel viewModel = mViewModel;
            // viewModel.getOptinChecked() != null
            boolean viewModelOptinCheckedJavaLangObjectNull = false;
            // viewModel.getOptinChecked()
            BindableField<Boolean> viewModelOptinChecked = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelOptinChecked = viewModel.getOptinChecked();

                viewModelOptinCheckedJavaLangObjectNull = (viewModelOptinChecked) != (null);
                if (viewModelOptinCheckedJavaLangObjectNull) {

                    viewModelOptinChecked.setValue(((boolean) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Bit layout: 0x1 terms label visibility, 0x2 opt-in checked, 0x4 layout state, 0x8 opt-in
     * label visibility, 0x10 terms checked, 0x20 activity, 0x40 view model, 0x80 full rebind.
     * Starting at -1 marks every bit pending, and all access is inside synchronized(this).
     */
    private long mDirtyFlags = -1L;

    public ConfirmOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the size of the bindings array, covering slots 0 through 22.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ConfirmOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of locally observed fields, matching ids 0 to 4 in onFieldChange. Each
        // view is cast out of its fixed slot, so a slot change in the layout must be mirrored
        // here.
        super(bindingComponent, root, 5
            , (android.widget.Button) bindings[7]
            , (androidx.appcompat.widget.SwitchCompat) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.widget.Button) bindings[14]
            , (de.talvovio.meincongstar.shared.ui.customviews.InfoTextView) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[22]
            , (de.talvovio.meincongstar.features.options.checkout.ConfirmOrderPriceContainerImpl) bindings[4]
            , (de.talvovio.meincongstar.shared.ui.customviews.InfoTextView) bindings[13]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.Button) bindings[11]
            , (androidx.appcompat.widget.SwitchCompat) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            );
        // Clears the tags that mapBindings used to find these views, so the views carry no
        // leftover binding tags.
        this.confirmButton.setTag(null);
        this.termsSwitch.setTag(null);
        this.termsLabel.setTag(null);
        this.termsContainer.setTag(null);
        this.cancelButton.setTag(null);
        this.priceInfo.setTag(null);
        this.divider.setTag(null);
        this.priceContainer.setTag(null);
        this.discountInfo.setTag(null);
        this.toolbar.setTag(null);
        this.payButton.setTag(null);
        this.optinSwitch.setTag(null);
        this.optinLabel.setTag(null);
        this.optinContainer.setTag(null);
        // Slot 0 is the root LinearLayout, which is also passed to the progress-dialog adapter.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        payButtonClickListener = new OnClickListener(this, 4);
        // Source ids used by _internalCallbackOnClick: 1 terms row, 2 confirm, 3 opt-in row, 4
        // pay, 5 cancel.
        cancelButtonClickListener = new OnClickListener(this, 5);
        termsContainerClickListener = new OnClickListener(this, 1);
        optinContainerClickListener = new OnClickListener(this, 3);
        confirmButtonClickListener = new OnClickListener(this, 2);
        // Schedules the first full bind, so listeners and all values are applied once the binding
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x80 alone. Every section mask in executeBindings
                // includes 0x80, so all views are refreshed.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including 0x80 left by invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8 and 10 are the variable ids for activity and view model. Any other id returns false
        // and changes nothing.
        if (8 == variableId) {
            setActivity((de.talvovio.meincongstar.features.options.checkout.ConfirmOrderActivity) variable);
        }
        else if (10 == variableId) {
            setViewModel((de.talvovio.meincongstar.features.options.checkout.ConfirmOrderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable de.talvovio.meincongstar.features.options.checkout.ConfirmOrderActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Bit 0x20 lies outside every mask in executeBindings, so the rebind requested here
            // updates no view. The activity is read only when a click arrives.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable de.talvovio.meincongstar.features.options.checkout.ConfirmOrderViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 is in every section mask, so a new view model causes all values to be
            // re-read and all five observed fields to be re-registered.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration. An unknown id returns false,
        // so no rebind is scheduled.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTermsLabelVisible(((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object), fieldId);
            case 1 :
                return onChangeViewModelOptinChecked(((de.talvovio.meincongstar.shared.util.BindableField<java.lang.Boolean>) object), fieldId);
            case 2 :
                return onChangeViewModelLayoutState(((de.talvovio.meincongstar.shared.util.BindableField<java.lang.Boolean>) object), fieldId);
            case 3 :
                return onChangeViewModelOptinLabelVisible(((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object), fieldId);
            case 4 :
                return onChangeViewModelTermsChecked(((de.talvovio.meincongstar.shared.util.BindableField<java.lang.Boolean>) object), fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTermsLabelVisible(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelTermsLabelVisible, int fieldId) {
        // Only fieldId 0 marks the field dirty. Returning true tells the base class to schedule a
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOptinChecked(de.talvovio.meincongstar.shared.util.BindableField<java.lang.Boolean> ViewModelOptinChecked, int fieldId) {
        // Bit 0x2 reruns only the opt-in switch section, plus the reading block for its field.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLayoutState(de.talvovio.meincongstar.shared.util.BindableField<java.lang.Boolean> ViewModelLayoutState, int fieldId) {
        // Bit 0x4 reruns only the progress-dialog binding on the root layout.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOptinLabelVisible(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelOptinLabelVisible, int fieldId) {
        // Bit 0x8 reruns only the opt-in label visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTermsChecked(de.talvovio.meincongstar.shared.util.BindableField<java.lang.Boolean> ViewModelTermsChecked, int fieldId) {
        // Bit 0x10 reruns only the terms switch checked state. A toggle written back by
        // switchCheckedListener lands here.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock. A change arriving while views are
        // updated sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel
        ConfirmOrderViewModel viewModel = mViewModel;
        // viewModel.isShowPriceContainer()
        boolean viewModelIsShowPriceContainer = false;
        // viewModel.getOptionChangeInfo()
        Spannable viewModelOptionChangeInfo = null;
        // viewModel.getToolbarTitle()
        String viewModelToolbarTitle = null;
        // viewModel.getPriceDiscountInfo()
        int viewModelPriceDiscountInfo = 0;
        // viewModel.getTotalPrice()
        float viewModelTotalPrice = 0;
        // viewModel.isShowDiscountInfo()
        boolean viewModelIsShowDiscountInfo = false;
        // viewModel.isShowPriceInfo()
        boolean viewModelIsShowPriceInfo = false;
        // viewModel.getTermsLabelVisible()
        MediatorLiveData<Boolean> viewModelTermsLabelVisible = null;
        // viewModel.getTermsLabelVisible().getValue()
        Boolean viewModelTermsLabelVisibleValue = null;
        // viewModel.getOptinChecked()
        BindableField<Boolean> viewModelOptinChecked = null;
        // viewModel.getOptinChecked().getValue()
        Boolean viewModelOptinCheckedValue = null;
        // viewModel.getLayoutState()
        BindableField<Boolean> viewModelLayoutState = null;
        // viewModel.getLayoutState().getValue()
        Boolean viewModelLayoutStateValue = null;
        // viewModel.getOptinLabelVisible()
        MediatorLiveData<Boolean> viewModelOptinLabelVisible = null;
        // viewModel.getOptinLabelVisible().getValue()
        Boolean viewModelOptinLabelVisibleValue = null;
        // viewModel.getTermsChecked()
        BindableField<Boolean> viewModelTermsChecked = null;
        // viewModel.getTermsChecked().getValue()
        Boolean viewModelTermsCheckedValue = null;

        // 0xdf is every bit except 0x20. When only the activity changed, no view-model getter is
        // called.
        if ((dirtyFlags & 0xdfL) != 0) {


            // The plain getters are re-read only on a new view model or a full rebind, because
            // they are not observed. A changed total price alone shows up only after setViewModel
            // or invalidateAll.
            if (((dirtyFlags & 0xc0L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.isShowPriceContainer()
                        viewModelIsShowPriceContainer = viewModel.isShowPriceContainer();
                        // read viewModel.getOptionChangeInfo()
                        viewModelOptionChangeInfo = viewModel.getOptionChangeInfo();
                        // read viewModel.getToolbarTitle()
                        viewModelToolbarTitle = viewModel.getToolbarTitle();
                        // read viewModel.getPriceDiscountInfo()
                        viewModelPriceDiscountInfo = viewModel.getPriceDiscountInfo();
                        // read viewModel.getTotalPrice()
                        viewModelTotalPrice = viewModel.getTotalPrice();
                        // read viewModel.isShowDiscountInfo()
                        viewModelIsShowDiscountInfo = viewModel.isShowDiscountInfo();
                        // read viewModel.isShowPriceInfo()
                        viewModelIsShowPriceInfo = viewModel.isShowPriceInfo();
                    }
            }
            // Example: a terms-label change sets 0x1. Since 0x1 & 0xc1 is nonzero, this block
            // re-reads the field; since 0x1 & 0xc2 is zero, the opt-in block is skipped.
            if ((dirtyFlags & 0xc1L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getTermsLabelVisible()
                        viewModelTermsLabelVisible = viewModel.getTermsLabelVisible();
                    }
                // Runs even when the field is null, so the object observed under id 0 always
                // matches the current view model.
                updateLiveDataRegistration(0, viewModelTermsLabelVisible);


                    if (viewModelTermsLabelVisible != null) {
                        // read viewModel.getTermsLabelVisible().getValue()
                        viewModelTermsLabelVisibleValue = viewModelTermsLabelVisible.getValue();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getOptinChecked()
                        viewModelOptinChecked = viewModel.getOptinChecked();
                    }
                // Registering the opt-in field under id 1 routes its changes to
                // onChangeViewModelOptinChecked.
                updateLiveDataRegistration(1, viewModelOptinChecked);


                    if (viewModelOptinChecked != null) {
                        // read viewModel.getOptinChecked().getValue()
                        viewModelOptinCheckedValue = viewModelOptinChecked.getValue();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getLayoutState()
                        viewModelLayoutState = viewModel.getLayoutState();
                    }
                // The field object itself is what bindProgressDialog receives later. The value
                // read below is not passed on.
                updateLiveDataRegistration(2, viewModelLayoutState);


                    if (viewModelLayoutState != null) {
                        // read viewModel.getLayoutState().getValue()
                        viewModelLayoutStateValue = viewModelLayoutState.getValue();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getOptinLabelVisible()
                        viewModelOptinLabelVisible = viewModel.getOptinLabelVisible();
                    }
                // Id 3 links the opt-in label visibility to bit 0x8.
                updateLiveDataRegistration(3, viewModelOptinLabelVisible);


                    if (viewModelOptinLabelVisible != null) {
                        // read viewModel.getOptinLabelVisible().getValue()
                        viewModelOptinLabelVisibleValue = viewModelOptinLabelVisible.getValue();
                    }
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getTermsChecked()
                        viewModelTermsChecked = viewModel.getTermsChecked();
                    }
                // Id 4 links the terms field to bit 0x10, closing the loop with
                // switchCheckedListener.
                updateLiveDataRegistration(4, viewModelTermsChecked);


                    if (viewModelTermsChecked != null) {
                        // read viewModel.getTermsChecked().getValue()
                        viewModelTermsCheckedValue = viewModelTermsChecked.getValue();
                    }
            }
        }
        // Listeners and tinted drawables do not depend on any variable, so they are attached only
        // on a full rebind.
        if ((dirtyFlags & 0x80L) != 0) {


            this.confirmButton.setOnClickListener(confirmButtonClickListener);
            DataBindingAdapters.setTintedDrawable(this.confirmButton, de.talvovio.meincongstar.R.drawable.ic_external_tintable, de.talvovio.meincongstar.R.color.talvovio_secondary_button_text);
            // The null first argument installs no plain checked-change listener; only the inverse
            // listener is attached.
            CompoundButtonBindingAdapter.setListeners(this.termsSwitch, null, switchCheckedListener);
            this.termsContainer.setOnClickListener(termsContainerClickListener);
            this.cancelButton.setOnClickListener(cancelButtonClickListener);
            this.payButton.setOnClickListener(payButtonClickListener);
            DataBindingAdapters.setTintedDrawable(this.payButton, de.talvovio.meincongstar.R.drawable.ic_external_tintable, de.talvovio.meincongstar.R.color.talvovio_secondary_button_text);
            CompoundButtonBindingAdapter.setListeners(this.optinSwitch, null, secondSwitchCheckedListener);
            this.optinContainer.setOnClickListener(optinContainerClickListener);
        }
        if ((dirtyFlags & 0xd0L) != 0) {


            // Receives null when the view model or its terms field is null.
            SafeUnboxDataBindingAdapters.setChecked(this.termsSwitch, viewModelTermsCheckedValue);
        }
        // A label-visibility change reaches here through bit 0x1, or through a new view model or a
        // full rebind.
        if ((dirtyFlags & 0xc1L) != 0) {


            SafeUnboxDataBindingAdapters.setVisibility(this.termsLabel, DataBindingConversions.convertBooleanToVisibility(viewModelTermsLabelVisibleValue));
        }
        if ((dirtyFlags & 0xc0L) != 0) {


            // priceInfo and the divider share one flag, so they always show or hide together.
            SafeUnboxDataBindingAdapters.setVisibility(this.priceInfo, DataBindingConversions.convertBooleanToVisibility(viewModelIsShowPriceInfo));
            this.priceInfo.setText(viewModelOptionChangeInfo);
            SafeUnboxDataBindingAdapters.setVisibility(this.divider, DataBindingConversions.convertBooleanToVisibility(viewModelIsShowPriceInfo));
            SafeUnboxDataBindingAdapters.setVisibility(this.priceContainer, DataBindingConversions.convertBooleanToVisibility(viewModelIsShowPriceContainer));
            this.priceContainer.setTotalPrice(viewModelTotalPrice);
            SafeUnboxDataBindingAdapters.setVisibility(this.discountInfo, DataBindingConversions.convertBooleanToVisibility(viewModelIsShowDiscountInfo));
            // The discount value is an int from the view model. It is boxed before being passed to
            // the InfoTextView's setText.
            this.discountInfo.setText(Integer.valueOf(viewModelPriceDiscountInfo));
            this.toolbar.setTitle(viewModelToolbarTitle);
        }
        if ((dirtyFlags & 0xc2L) != 0) {


            // Receives null when the view model or its opt-in field is null.
            SafeUnboxDataBindingAdapters.setChecked(this.optinSwitch, viewModelOptinCheckedValue);
        }
        if ((dirtyFlags & 0xc8L) != 0) {


            // Driven by bit 0x8, by a new view model or by a full rebind.
            SafeUnboxDataBindingAdapters.setVisibility(this.optinLabel, DataBindingConversions.convertBooleanToVisibility(viewModelOptinLabelVisibleValue));
        }
        if ((dirtyFlags & 0xc4L) != 0) {


            // Passes the observed field, not its current value, together with the root layout.
            DataBindingAdapters.bindProgressDialog(this.rootLayout, viewModelLayoutState, null);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        ConfirmOrderViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // activity
        de.talvovio.meincongstar.features.options.checkout.ConfirmOrderActivity activity = mActivity;
        // activity != null
        boolean activityJavaLangObjectNull = false;


        // sourceId is the id given to each OnClickListener in the constructor. Pay and confirm go
        // to the activity, and cancel goes to the view model.
        switch(sourceId) {
            case 4: {
                // activity != null
                activityJavaLangObjectNull = (activity) != (null);
                // The click is dropped if setActivity has not supplied an activity yet.
                if (activityJavaLangObjectNull) {


                    activity.onPayButtonClick();
                }
                break;
            }
            case 5: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // The cancel click is ignored while no view model is set.
                if (viewModelJavaLangObjectNull) {


                    viewModel.onCancelClick();
                }
                break;
            }
            case 1: {
                // termsSwitch != null
                boolean termsSwitchJavaLangObjectNull = false;
                // termsSwitch
                SwitchCompat termsSwitch = this.termsSwitch;

                // termsSwitch != null
                termsSwitchJavaLangObjectNull = (termsSwitch) != (null);
                // Toggling the switch fires switchCheckedListener, which writes the new state into
                // termsChecked. That change then comes back through onFieldChange as bit 0x10.
                if (termsSwitchJavaLangObjectNull) {


                    // termsSwitch.toggle()
                    termsSwitch.toggle();
                }
                break;
            }
            case 3: {
                // optinSwitch != null
                boolean optinSwitchJavaLangObjectNull = false;
                // optinSwitch
                SwitchCompat optinSwitch = this.optinSwitch;

                // optinSwitch != null
                optinSwitchJavaLangObjectNull = (optinSwitch) != (null);
                // Same round trip as the terms row, through secondSwitchCheckedListener and bit
                // 0x2.
                if (optinSwitchJavaLangObjectNull) {


                    // optinSwitch.toggle()
                    optinSwitch.toggle();
                }
                break;
            }
            case 2: {
                // activity != null
                activityJavaLangObjectNull = (activity) != (null);
                // The confirm click, like pay, needs a non-null activity.
                if (activityJavaLangObjectNull) {


                    activity.onConfirmButtonClick();
                }
                break;
            }
        }
    }
}
