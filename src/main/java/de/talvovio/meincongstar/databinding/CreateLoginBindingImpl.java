/*
 * Binds the create-login screen (two EditTexts, a live validation view, a submit button and an
 * inner loading layout) to a CreateLoginViewModel in both directions. The inverse text listeners
 * push typed text into the view model's username and password fields. executeBindings pulls
 * username, password, type, loading state, the focus listener and the validation controller back
 * into the views. One bit set in mDirtyFlags, guarded by synchronized(this), records what changed:
 * setViewModel and onFieldChange set bits and request a rebind, and executeBindings consumes and
 * clears them. Submit clicks return through _internalCallbackOnClick to the view model.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.talvovio.meincongstar.features.activatesim.createlogin.CreateLoginViewModel;
import de.talvovio.meincongstar.shared.ui.validation.ValidationController;
import de.talvovio.meincongstar.shared.util.BindableField;

public class CreateLoginBindingImpl extends CreateLoginBinding implements de.talvovio.meincongstar.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These ids fill slots 6 to 11 of the bindings array, and slots 0 to 5 are views the
        // layout tags itself, which is why mapBindings is asked for 12 slots below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.talvovio.ja.R.id.create_login_toolbar, 6);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.create_login_scroll_view, 7);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.create_login_headline, 8);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.create_login_description, 9);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.create_login_username_title, 10);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.create_login_password_title, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    // listeners
    private androidx.databinding.InverseBindingListener passwordListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.password
            //         is viewModel.password.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(passwordField);
            // localize variables for thread safety
            // viewModel
            CreateLoginViewModel viewModel = CreateLoginBindingImpl.this.viewModel;
            // viewModel.password
            BindableField<java.lang.String> viewModelPassword = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.password != null
            boolean viewModelPasswordJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelPassword = viewModel.getPassword();

                viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);
                if (viewModelPasswordJavaLangObjectNull) {

                    viewModelPassword.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Mirror of passwordListener for the username EditText and viewModel.username, with the same
     * silent drop when the view model or its field is null.
     */
    private androidx.databinding.InverseBindingListener usernameListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.username
            //         is viewModel.username.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(usernameField);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.username != null
            boolean viewModelUsernameJavaLangObjectNull = false;
            // viewModel.username
            BindableField<java.lang.String> viewModelUsername = null;
            // viewModel
            CreateLoginViewModel viewModel = CreateLoginBindingImpl.this.viewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelUsername = viewModel.getUsername();

                viewModelUsernameJavaLangObjectNull = (viewModelUsername) != (null);
                if (viewModelUsernameJavaLangObjectNull) {

                    viewModelUsername.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // OnClickListener
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // Stale state flags for reuse
    private long mDirtyFlags = -1L;

    public CreateLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The public constructor first resolves all 12 views into one array, then hands that array
        // to the private constructor, which casts each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private CreateLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observed fields, one for each updateLiveDataRegistration slot 0 to 3
        // in executeBindings. Each array index picks the found view for one superclass argument,
        // so the indices must match the layout tags and sViewsWithIds.
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (de.talvovio.meincongstar.shared.ui.customviews.InputRulesLiveValidationView) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (android.widget.EditText) bindings[3]
            , (android.widget.ScrollView) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (android.widget.EditText) bindings[2]
            );
        // Clearing the tags removes the lookup markers the layout placed on these views once
        // mapping is done.
        this.submitButton.setTag(null);
        this.liveValidationView.setTag(null);
        this.passwordField.setTag(null);
        this.usernameField.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new de.talvovio.meincongstar.generated.callback.OnClickListener(this, 1);
        // Schedules the first full pass, so values and listeners are bound as soon as the rebind
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any change bit is still waiting to be consumed by executeBindings.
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
                setViewModel((CreateLoginViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable de.talvovio.meincongstar.features.activatesim.createlogin.CreateLoginViewModel ViewModel) {
        // Bit 0x10 is in every mask except the bare 0x20 one, so the next pass re-reads all view
        // model properties. The click listener and text watchers are not attached again.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUsername((BindableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelType((BindableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelPassword((BindableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelIsLoading((BindableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUsername(BindableField<java.lang.String> ViewModelUsername, int fieldId) {
        // Only field id 0 sets the username bit 0x1; any other id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelType(BindableField<java.lang.String> ViewModelType, int fieldId) {
        // Same rule for the type field, which sets bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPassword(BindableField<java.lang.String> ViewModelPassword, int fieldId) {
        // Same rule for the password field, which sets bit 0x4.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(BindableField<java.lang.Boolean> ViewModelIsLoading, int fieldId) {
        // Same rule for the loading field, which sets bit 0x8.
        if (fieldId == 0) {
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
        // The flags are copied and zeroed under one lock. A change that arrives while this pass
        // runs therefore sets a fresh bit and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelUsernameGet = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelType = null;
        CreateLoginViewModel viewModel = this.viewModel;
        java.lang.String viewModelTypeGet = null;
        ValidationController viewModelValidation = null;
        BindableField<java.lang.String> viewModelUsername = null;
        BindableField<java.lang.String> viewModelPassword = null;
        BindableField<java.lang.Boolean> viewModelIsLoading = null;
        java.lang.String viewModelPasswordGet = null;
        android.view.View.OnFocusChangeListener viewModelFocusChange = null;
        java.lang.Boolean viewModelIsLoadingGet = null;

        // 0x3f covers all six bits, and each inner block tests its own mask. Example: a password
        // edit sets 0x4, so the masks 0x34 and 0x35 match and the password and validation
        // controller are re-read. The masks 0x31, 0x32, 0x30 and 0x38 do not match, so those
        // values and views stay as they are.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.username
                        viewModelUsername = viewModel.getUsername();
                    }
                    // Registration runs even when the field is null, so slot 0 follows the current
                    // view model's username field and not an earlier one.
                    updateLiveDataRegistration(0, viewModelUsername);


                    if (viewModelUsername != null) {
                        // read viewModel.username.getValue()
                        viewModelUsernameGet = viewModelUsername.getValue();
                    }
            }
            // Type is re-read when its own bit 0x2, the view model bit or the full-pass bit is
            // set.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.type
                        viewModelType = viewModel.getType();
                    }
                    updateLiveDataRegistration(1, viewModelType);


                    if (viewModelType != null) {
                        // read viewModel.type.getValue()
                        viewModelTypeGet = viewModelType.getValue();
                    }
            }
            // The focus listener has no bit of its own, so it is re-read only for a new view model
            // or a full invalidation.
            if ((dirtyFlags & 0x30L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.onFocusChangeListener
                        viewModelFocusChange = viewModel.getOnFocusChangeListener();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.password
                        viewModelPassword = viewModel.getPassword();
                    }
                    updateLiveDataRegistration(2, viewModelPassword);


                    if (viewModelPassword != null) {
                        // read viewModel.password.getValue()
                        viewModelPasswordGet = viewModelPassword.getValue();
                    }
            }
            // The validation controller is not observed, but both setValidation calls need it. Its
            // mask therefore joins the username bit 0x1 and the password bit 0x4 to the view model
            // bits.
            if ((dirtyFlags & 0x35L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.validationController
                        viewModelValidation = viewModel.getValidationController();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isLoading
                        viewModelIsLoading = viewModel.isLoading();
                    }
                    updateLiveDataRegistration(3, viewModelIsLoading);


                    if (viewModelIsLoading != null) {
                        // read viewModel.isLoading.getValue()
                        viewModelIsLoadingGet = viewModelIsLoading.getValue();
                    }
            }
        }
        // Listeners are attached only on the full pass. When they fire, they read the current view
        // model, so swapping view models needs no new listeners.
        if ((dirtyFlags & 0x20L) != 0) {

            this.submitButton.setOnClickListener(this.mCallback2);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordField, null, null, null, passwordListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.usernameField, null, null, null, usernameListener);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // When there is no view model or type field, null is passed on as the type.
            this.liveValidationView.setType(viewModelTypeGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.liveValidationView.setPassword(viewModelPasswordGet);
            // The adapter receives the password field object itself, not its value, together with
            // the validation controller; both are null without a view model.
            de.talvovio.meincongstar.shared.ui.databinding.DataBindingAdapters.setValidation(this.passwordField, viewModelPassword, viewModelValidation);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.liveValidationView.setUserName(viewModelUsernameGet);
            // Same pairing for the username field, bound whenever username, the view model or a
            // full pass is dirty.
            de.talvovio.meincongstar.shared.ui.databinding.DataBindingAdapters.setValidation(this.usernameField, viewModelUsername, viewModelValidation);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // Both EditTexts share the one focus listener taken from the view model.
            de.talvovio.meincongstar.shared.ui.databinding.DataBindingAdapters.setOnFocusChange(this.passwordField, viewModelFocusChange);
            de.talvovio.meincongstar.shared.ui.databinding.DataBindingAdapters.setOnFocusChange(this.usernameField, viewModelFocusChange);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // The loading field object, not its Boolean value, goes to the adapter for the inner
            // layout; it is null when there is no view model.
            de.talvovio.meincongstar.shared.ui.databinding.DataBindingAdapters.bindProgressDialog(this.mboundView1, viewModelIsLoading, null);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        CreateLoginViewModel viewModel = this.viewModel;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.onSubmitClick();
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.username
        flag 1 (0x2L): viewModel.type
        flag 2 (0x4L): viewModel.password
        flag 3 (0x8L): viewModel.isLoading
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
