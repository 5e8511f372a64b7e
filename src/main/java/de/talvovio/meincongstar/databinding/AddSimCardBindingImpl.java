/*
 * Keeps the add-SIM-card screen and an AddSimCardViewModel in step in both directions. Setting the
 * view model, or a change reported by any of the five BindableFields it observes, sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits and
 * refreshes only the views whose mask matches. Edits in the two input fields and in the title view
 * flow back into the matching BindableFields through three inverse listeners. Submit taps reach
 * onSubmitClick through OnClickListenerImpl, and taps on the floating button reach onCameraClick
 * through _internalCallbackOnClick.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Acts as the Listener for the click callback built in the constructor, so a tap on addFab arrives
 * in _internalCallbackOnClick with source id 1.
 */
public class AddSimCardBindingImpl extends AddSimCardBinding implements de.talvovio.meincongstar.generated.callback.OnClickListener.Listener {

    /**
     * No other layouts are included, so mapBindings gets null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression are placed by id into slots 9 to 12 of the
     * array that mapBindings fills. The constructor reads the toolbar, the description and both
     * input wrappers from these slots.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.talvovio.ja.R.id.add_sim_toolbar, 9);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.add_sim_description, 10);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.add_sim_msisdn_wrapper, 11);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.add_sim_puk_wrapper, 12);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    /**
     * Built once in the constructor and attached to addFab only in the full-invalidate block of
     * executeBindings.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // variables
    private OnClickListenerImpl mViewModelOnSubmitClickAndroidViewViewOnClickListener;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener firstInputFieldandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Called after the first input field's text changes: it reads the text as a String and
        // stores it in getFirstInputValue(). If no view model is set, or that field is null, the
        // edit stays only in the EditText.
        @Override
        public void onChange() {
            // Inverse of viewModel.getFirstInputValue()
            //         is viewModel.getFirstInputValue().setValue((String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(firstInputField);
            // localize variables for thread safety
            // viewModel
            de.talvovio.meincongstar.features.activatesim.AddSimCardViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getFirstInputValue() != null
            boolean viewModelMFirstInputValueOnSetValueJavaLangObjectNull = false;
            // viewModel.getFirstInputValue()
            de.talvovio.meincongstar.shared.util.BindableField<java.lang.String> viewModelMFirstInputValue = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMFirstInputValue = viewModel.getFirstInputValue();

                viewModelMFirstInputValueOnSetValueJavaLangObjectNull = (viewModelMFirstInputValue) != (null);
                if (viewModelMFirstInputValueOnSetValueJavaLangObjectNull) {




                    viewModelMFirstInputValue.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener secondInputFieldandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Mirrors the first-field listener for secondInputField, writing its text into
        // getSecondInputValue() under the same two null checks.
        @Override
        public void onChange() {
            // Inverse of viewModel.getSecondInputValue()
            //         is viewModel.getSecondInputValue().setValue((String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(secondInputField);
            // localize variables for thread safety
            // viewModel.getSecondInputValue()
            de.talvovio.meincongstar.shared.util.BindableField<java.lang.String> viewModelSecondInputValue = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getSecondInputValue() != null
            boolean viewModelSecondInputValueOnSetValueJavaLangObjectNull = false;
            // viewModel
            de.talvovio.meincongstar.features.activatesim.AddSimCardViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelSecondInputValue = viewModel.getSecondInputValue();

                viewModelSecondInputValueOnSetValueJavaLangObjectNull = (viewModelSecondInputValue) != (null);
                if (viewModelSecondInputValueOnSetValueJavaLangObjectNull) {




                    viewModelSecondInputValue.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener titleTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Hooked to titleText, not to an input field: whatever text the title view ends up showing
        // is stored back into getTitleText(), again only when both the view model and that field
        // are non-null.
        @Override
        public void onChange() {
            // Inverse of viewModel.getTitleText()
            //         is viewModel.getTitleText().setValue((String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(titleText);
            // localize variables for thread safety
            // viewModel.getTitleText()
            de.talvovio.meincongstar.shared.util.BindableField<java.lang.String> viewModelFirstInputValue = null;
            // viewModel.getTitleText() != null
            boolean viewModelFirstInputValueOnSetValueJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            de.talvovio.meincongstar.features.activatesim.AddSimCardViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelFirstInputValue = viewModel.getTitleText();

                viewModelFirstInputValueOnSetValueJavaLangObjectNull = (viewModelFirstInputValue) != (null);
                if (viewModelFirstInputValueOnSetValueJavaLangObjectNull) {




                    viewModelFirstInputValue.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };

    /**
     * mapBindings walks the inflated root and returns a 13-slot array: slots 0 to 8 come from the
     * layout's binding tags and slots 9 to 12 from sViewsWithIds.
     */
    public AddSimCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    /**
     * The 5 is the number of observed fields, matching local ids 0 to 4 used by onFieldChange and
     * updateLiveDataRegistration. The casts rely on the slot order listed here, so moving a view
     * in the layout means changing its index here too.
     */
    private AddSimCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
            , (android.widget.Button) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.EditText) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (android.widget.EditText) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (androidx.appcompat.widget.Toolbar) bindings[9]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[8]
            );
        // Clears the tags that marked these views for mapBindings.
        this.submitButton.setTag(null);
        this.firstImage.setTag(null);
        this.secondImage.setTag(null);
        this.titleText.setTag(null);
        this.firstInputField.setTag(null);
        this.secondInputField.setTag(null);
        this.addFab.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // listeners
        mCallback1 = new de.talvovio.meincongstar.generated.callback.OnClickListener(this, 1);
        // Makes every mask match, so the first executeBindings pass sets every view and listener.
        invalidateAll();
    }

    /**
     * Overwrites the all-ones start value with bit 0x40 alone. Because each mask in
     * executeBindings includes 0x40, the next pass refreshes every view and also runs the block
     * that installs the text watchers, the floating button's click listener and the fixed images.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * Reports pending work whenever any dirty bit is still set; the check runs under the same lock
     * that executeBindings uses to clear the bits.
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
     * Only variable id 10, the id this class also passes to notifyPropertyChanged, is accepted and
     * cast to AddSimCardViewModel; any other id returns false without changing anything.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (10 == variableId) {
            setViewModel((de.talvovio.meincongstar.features.activatesim.AddSimCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Setting bit 0x20 marks every value derived from the view model. Example: with flags 0x20,
     * the masks 0x60, 0x61, 0x62, 0x64, 0x68, 0x6a and 0x70 all match while 0x40 does not. All
     * values are reread and every field registration moves to the new view model, but the watchers
     * and fixed images are not set again.
     */
    @Override
    public void setViewModel(@Nullable de.talvovio.meincongstar.features.activatesim.AddSimCardViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    /**
     * Returning true tells the base class that the change needs a rebind; each handler below
     * returns true only for BR._all and otherwise leaves mDirtyFlags alone. The local id selects
     * the dirty bit: id n sets bit 1<<n, so field 3 sets 0x8.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMFirstInputValue((de.talvovio.meincongstar.shared.util.BindableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelSecondInputValue((de.talvovio.meincongstar.shared.util.BindableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelSecondIcon((de.talvovio.meincongstar.shared.util.BindableField<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelTitleName((de.talvovio.meincongstar.shared.util.BindableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelIsLoading((de.talvovio.meincongstar.shared.util.BindableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Local field 0 is registered in executeBindings on getTitleText(), so bit 0x1 set here
     * refreshes only titleText's text.
     */
    private boolean onChangeViewModelMFirstInputValue(de.talvovio.meincongstar.shared.util.BindableField<java.lang.String> ViewModelMFirstInputValue, int fieldId) {
        if (fieldId == de.talvovio.meincongstar.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 1 is registered on getFirstInputValue(). Bit 0x2 reruns the first field's value
     * read and its bindEditTextValidation call, and also rereads the validation controller through
     * mask 0x6a.
     */
    private boolean onChangeViewModelSecondInputValue(de.talvovio.meincongstar.shared.util.BindableField<java.lang.String> ViewModelSecondInputValue, int fieldId) {
        if (fieldId == de.talvovio.meincongstar.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 2 is registered on getSecondIcon(); bit 0x4 only reloads secondImage.
     */
    private boolean onChangeViewModelSecondIcon(de.talvovio.meincongstar.shared.util.BindableField<java.lang.Integer> ViewModelSecondIcon, int fieldId) {
        if (fieldId == de.talvovio.meincongstar.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 3 is registered on getSecondInputValue(); bit 0x8 refreshes secondInputField's
     * validation binding and rereads the validation controller.
     */
    private boolean onChangeViewModelTitleName(de.talvovio.meincongstar.shared.util.BindableField<java.lang.String> ViewModelTitleName, int fieldId) {
        if (fieldId == de.talvovio.meincongstar.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 4 is registered on getLoading(); bit 0x10 rebinds the progress handling on
     * mboundView1.
     */
    private boolean onChangeViewModelIsLoading(de.talvovio.meincongstar.shared.util.BindableField<java.lang.Boolean> ViewModelIsLoading, int fieldId) {
        if (fieldId == de.talvovio.meincongstar.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases: it first reads from the view model the values that each dirty group
     * needs, then applies them to the views under the same masks. Taking and zeroing the flags
     * under the lock keeps bits that other threads set during this pass for the next pass, instead
     * of losing them.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelMFirstInputValueGet = null;
        de.talvovio.meincongstar.features.activatesim.AddSimCardViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData viewModelSecondIcon = null;
        androidx.lifecycle.LiveData viewModelTitleName = null;
        java.lang.Integer viewModelSecondIconGet = null;
        android.view.View.OnFocusChangeListener viewModelOnFocusChangedP = null;
        java.lang.String viewModelFirstInputValueGet = null;
        android.view.View.OnFocusChangeListener viewModelOnFocusChangedS = null;
        boolean viewModelIsCameraAvailable = false;
        OnClickListenerImpl viewModelOnSubmitClickAndroidViewViewOnClickListener = null;
        de.talvovio.meincongstar.shared.util.BindableField<java.lang.String> viewModelFirstInputValue = null;
        de.talvovio.meincongstar.shared.ui.validation.ValidationController viewModelValidationController = null;
        de.talvovio.meincongstar.shared.util.BindableField<java.lang.Boolean> viewModelIsLoading = null;
        de.talvovio.meincongstar.shared.util.BindableField<java.lang.String> viewModelSecondInputValue = null;
        java.lang.Boolean viewModelIsLoadingGet = null;
        java.lang.String viewModelSecondInputValueGet = null;

        // 0x7f covers all seven bits, so when no bit is set nothing is read.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Listeners and camera availability depend only on which view model is bound, so they
            // are reread only for bit 0x20 or a full invalidate.
            if ((dirtyFlags & 0x60L) != 0) {

                    // With no view model these locals keep null and false. The apply phase then
                    // removes the submit listener, hands null focus listeners to the adapter and
                    // passes false for the camera flag.
                    if (viewModel != null) {
                        // read viewModel.getFirstInputFocusListener()
                        viewModelOnFocusChangedP = viewModel.getFirstInputFocusListener();
                        // read viewModel.getSecondInputFocusListener()
                        viewModelOnFocusChangedS = viewModel.getSecondInputFocusListener();
                        // read viewModel.isCameraAvailable(getRoot().getContext())
                        viewModelIsCameraAvailable = viewModel.isCameraAvailable(getRoot().getContext());
                        // read viewModel::onSubmitClick
                        if (mViewModelOnSubmitClickAndroidViewViewOnClickListener == null) {
                            // One OnClickListenerImpl is reused for the life of the binding;
                            // setValue points it at the current view model.
                            mViewModelOnSubmitClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                        }
                        viewModelOnSubmitClickAndroidViewViewOnClickListener = mViewModelOnSubmitClickAndroidViewViewOnClickListener.setValue(viewModel);
                    }
            }
            // Replacing the observation for local field 0 with whatever getTitleText() returns now
            // (null without a view model) means that after a view model swap, the old field no
            // longer triggers rebinds.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getTitleText()
                        viewModelTitleName = viewModel.getTitleText();
                    }
                    updateLiveDataRegistration(0, viewModelTitleName);


                    if (viewModelTitleName != null) {
                        // read viewModel.getTitleText().getValue()
                        viewModelMFirstInputValueGet = (java.lang.String) viewModelTitleName.getValue();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getFirstInputValue()
                        viewModelFirstInputValue = viewModel.getFirstInputValue();
                    }
                    updateLiveDataRegistration(1, viewModelFirstInputValue);


                    if (viewModelFirstInputValue != null) {
                        // read viewModel.getFirstInputValue().getValue()
                        viewModelFirstInputValueGet = viewModelFirstInputValue.getValue();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getSecondIcon()
                        viewModelSecondIcon = viewModel.getSecondIcon();
                    }
                    updateLiveDataRegistration(2, viewModelSecondIcon);


                    if (viewModelSecondIcon != null) {
                        // read viewModel.getSecondIcon().getValue()
                        viewModelSecondIconGet = (java.lang.Integer) viewModelSecondIcon.getValue();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getSecondInputValue()
                        viewModelSecondInputValue = viewModel.getSecondInputValue();
                    }
                    updateLiveDataRegistration(3, viewModelSecondInputValue);


                    if (viewModelSecondInputValue != null) {
                        // read viewModel.getSecondInputValue().getValue()
                        viewModelSecondInputValueGet = viewModelSecondInputValue.getValue();
                    }
            }
            // 0x6a is 0x40, 0x20, 0x08 and 0x02 together. The validation controller is therefore
            // read whenever either input field's block will apply, because both
            // bindEditTextValidation calls take it.
            if ((dirtyFlags & 0x6aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getValidationController()
                        viewModelValidationController = viewModel.getValidationController();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getLoading()
                        viewModelIsLoading = viewModel.getLoading();
                    }
                    updateLiveDataRegistration(4, viewModelIsLoading);


                    if (viewModelIsLoading != null) {
                        // read viewModel.getLoading().getValue()
                        viewModelIsLoadingGet = viewModelIsLoading.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x60L) != 0) {

            this.submitButton.setOnClickListener(viewModelOnSubmitClickAndroidViewViewOnClickListener);
            de.talvovio.meincongstar.shared.ui.databinding.DataBindingAdapters.setOnFocusChange(this.firstInputField, viewModelOnFocusChangedP);
            de.talvovio.meincongstar.shared.ui.databinding.DataBindingAdapters.setOnFocusChange(this.secondInputField, viewModelOnFocusChangedS);
            // The same camera flag decides both addFab's visibility and whether mboundView1 can
            // take focus in touch mode.
            de.talvovio.meincongstar.shared.ui.databinding.SafeUnboxDataBindingAdapters.setVisibilitySafe(this.addFab, de.talvovio.meincongstar.shared.ui.databinding.DataBindingConversions.convertBooleanToVisibility(viewModelIsCameraAvailable));
            this.mboundView1.setFocusableInTouchMode(viewModelIsCameraAvailable);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            de.talvovio.meincongstar.shared.ui.databinding.DataBindingAdapters.setImageResourceNullable(this.secondImage, viewModelSecondIconGet);
        }
        // Bit 0x40 is set only by invalidateAll, so this block runs at construction and on later
        // full invalidations. It sets the fixed box image, attaches the three inverse listeners
        // through text watchers, and gives addFab its click callback and camera icon.
        if ((dirtyFlags & 0x40L) != 0) {

            android.widget.ImageView view1 = this.firstImage;
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(view1, androidx.appcompat.content.res.AppCompatResources.getDrawable(view1.getContext(), de.talvovio.meincongstar.R.drawable.add_sim_card_box));
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.firstInputField, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, firstInputFieldandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.secondInputField, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, secondInputFieldandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.titleText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, titleTextandroidTextAttrChanged);
            this.addFab.setOnClickListener(mCallback1);
            de.talvovio.meincongstar.shared.ui.databinding.DataBindingAdapters.setImageResource(this.addFab, de.talvovio.meincongstar.R.drawable.ic_open_camera);
        }
        // Sets titleText from the getTitleText() value read under mask 0x61; that value is null
        // when there is no view model or no field.
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelMFirstInputValueGet);
        }
        // The adapter receives the loading BindableField object itself, plus null as its third
        // argument.
        if ((dirtyFlags & 0x70L) != 0) {

            de.talvovio.meincongstar.shared.ui.databinding.DataBindingAdapters.bindProgressDialog(this.mboundView1, viewModelIsLoading, null);
        }
        // Each input field is bound to its own BindableField and to the shared validation
        // controller; a null view model gives null for both.
        if ((dirtyFlags & 0x62L) != 0) {

            de.talvovio.meincongstar.shared.ui.databinding.DataBindingAdapters.bindEditTextValidation(this.firstInputField, viewModelFirstInputValue, viewModelValidationController);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            de.talvovio.meincongstar.shared.ui.databinding.DataBindingAdapters.bindEditTextValidation(this.secondInputField, viewModelSecondInputValue, viewModelValidationController);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        de.talvovio.meincongstar.features.activatesim.AddSimCardViewModel viewModel = mViewModel;



        // Only one click callback exists here, so sourceId is not checked. A tap on addFab goes to
        // onCameraClick and is ignored while no view model is set.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onCameraClick();
        }
    }
    /**
     * Forwards submit clicks to the view model held in value. setValue returns null for a null
     * view model, so the submit button is then given no listener at all.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private de.talvovio.meincongstar.features.activatesim.AddSimCardViewModel value;
        public OnClickListenerImpl setValue(de.talvovio.meincongstar.features.activatesim.AddSimCardViewModel value) {
                this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSubmitClick(arg0);
        }
    }
}
// flag mapping
//   bitflag 0 -> viewModel.getTitleText()
//   bitflag 1 -> viewModel.getFirstInputValue()
//   bitflag 2 -> viewModel.getSecondIcon()
//   bitflag 3 -> viewModel.getSecondInputValue()
//   bitflag 4 -> viewModel.getLoading()
//   bitflag 5 -> viewModel
//   bitflag 6 -> invalidateAll
//   flag mapping end
