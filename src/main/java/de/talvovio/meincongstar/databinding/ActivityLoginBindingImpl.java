/*
 * Binds the login screen's views to a LoginViewModel. The username and password fields stay in
 * sync in both directions. The status text and its visibility follow the status field, the primary
 * button's enabled state follows enabled, and a progress dialog is driven by loading and counter.
 * Field changes and setViewModel set bits in mDirtyFlags and request a rebind. executeBindings
 * then takes and clears those bits under the lock and rereads only the values they cover. Text
 * edits flow back through the two inverse listeners, and button clicks return through
 * _internalCallbackOnClick.
 */
package de.talvovio.meincongstar.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.talvovio.meincongstar.shared.ui.databinding.DataBindingAdapters;
import de.talvovio.meincongstar.shared.ui.databinding.DataBindingConversions;
import de.talvovio.meincongstar.shared.ui.databinding.SafeUnboxDataBindingAdapters;

/**
 * Implements the callback listener so that each button click, tagged with a source id, arrives in
 * _internalCallbackOnClick.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding implements de.talvovio.meincongstar.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps the ids of views that carry no binding expressions to their slots in the bindings
        // array, so mapBindings can place them. Slots 6 to 9 hold the logo wrapper, both input
        // layouts and the privacy button.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.image_view_logo_wrapper, 6);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.text_input_layout_username, 7);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.text_input_layout_password, 8);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.login_privacy_button, 9);
    }

    /**
     * Carries source id 2 and is attached to the secondary button during a full rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Carries source id 1 and is attached to the primary button during a full rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    /**
     * Runs when the username EditText's text changes and writes that text into the view model's
     * username field with setValue. If viewModel or the field returned by getUsernameField is
     * null, the edit is not stored anywhere. It reads the viewModel field at the moment it fires,
     * so it follows a view model set later.
     */
    private androidx.databinding.InverseBindingListener usernameListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.username.get()
            String usernameGet = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editTextUsername);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            de.talvovio.meincongstar.features.login.LoginViewModel viewModel = ActivityLoginBindingImpl.this.viewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                de.talvovio.meincongstar.shared.util.BindableField<String> viewModelQ = viewModel.getUsernameField();

                boolean viewModelQJavaLangObjectNull = false;

                viewModelQJavaLangObjectNull = (viewModelQ) != (null);
                if (viewModelQJavaLangObjectNull) {

                    viewModelQ.setValue(((String) (usernameGet)));
                }
            }
        }
    };
    /**
     * Mirror of usernameListener for the password EditText: the typed text goes to
     * getPasswordField().setValue. It does nothing when viewModel or that field is null.
     */
    private androidx.databinding.InverseBindingListener passwordListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.password.get()
            String passwordGet = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editTextPassword);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            de.talvovio.meincongstar.features.login.LoginViewModel viewModel = ActivityLoginBindingImpl.this.viewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                de.talvovio.meincongstar.shared.util.BindableField<String> viewModelU = viewModel.getPasswordField();

                boolean viewModelUJavaLangObjectNull = false;

                viewModelUJavaLangObjectNull = (viewModelU) != (null);
                if (viewModelUJavaLangObjectNull) {

                    viewModelU.setValue(((String) (passwordGet)));
                }
            }
        }
    };
    /**
     * Bit set of pending updates: 0x1 status, 0x2 password, 0x4 enabled, 0x8 username, 0x10
     * counter, 0x20 loading, 0x40 a new view model, 0x80 a full rebind. Starting at -1 sets every
     * bit, so hasPendingBindings reports true even before the constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root to fill a 10-slot array of views, using sViewsWithIds for slots 6
        // to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observed field slots, matching cases 0 to 5 in onFieldChange.
        // Each view argument comes from a fixed slot, and slot 0 is the root container.
        super(bindingComponent, root, 6
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.EditText) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags of the six views found by tag, once each sits in its slot.
        this.loginContainer.setTag(null);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.editTextUsername.setTag(null);
        this.editTextPassword.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new de.talvovio.meincongstar.generated.callback.OnClickListener(this, 2);
        mCallback3 = new de.talvovio.meincongstar.generated.callback.OnClickListener(this, 1);
        // Sets bit 0x80 and requests a rebind, so the first executeBindings attaches the listeners
        // and applies every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x80 is part of every mask tested in
                // executeBindings. It alone forces every branch, so any earlier bits add nothing.
                mDirtyFlags = 0x80L;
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
        // Routes a change from the field observed in slot localFieldId to the handler that sets
        // its dirty bit. The slot numbers match the first argument of the
        // updateLiveDataRegistration calls in executeBindings. An unknown slot returns false and
        // schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelStatus((de.talvovio.meincongstar.shared.util.BindableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelPassword((de.talvovio.meincongstar.shared.util.BindableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelUsername((de.talvovio.meincongstar.shared.util.BindableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelCounter((de.talvovio.meincongstar.shared.util.BindableField<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelLoading((de.talvovio.meincongstar.shared.util.BindableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a fieldId of 0 marks the bit; any other id returns false and no rebind follows. The
     * five handlers below follow the same pattern, each with its own bit.
     */
    private boolean onChangeViewModelStatus(de.talvovio.meincongstar.shared.util.BindableField<java.lang.String> ViewModelStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPassword(de.talvovio.meincongstar.shared.util.BindableField<java.lang.String> ViewModelPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUsername(de.talvovio.meincongstar.shared.util.BindableField<java.lang.String> ViewModelUsername, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCounter(de.talvovio.meincongstar.shared.util.BindableField<java.lang.Integer> ViewModelCounter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(de.talvovio.meincongstar.shared.util.BindableField<java.lang.Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable de.talvovio.meincongstar.features.login.LoginViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 is part of every field's mask, so the next pass rereads and re-registers
            // all six fields from the new view model. Bit 0x80 stays clear, so listeners and
            // watchers are not reattached.
            mDirtyFlags |= 0x40L;
        }
        // Reports property id 10, the same id that setVariable accepts for the view model.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 10 is handled. Any other id returns false so the caller knows nothing
        // was set, and a value that is not a LoginViewModel fails the cast.
        if (10 == variableId) {
            setViewModel((de.talvovio.meincongstar.features.login.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots the bits and clears them under the lock. A change that arrives while binding
        // runs sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelEnabledGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEnabled = null;
        java.lang.Integer viewModelCounterGetValue = null;
        java.lang.String viewModelUsernameGetValue = null;
        java.lang.Boolean viewModelLoadingGetValue = null;
        java.lang.String viewModelPasswordGetValue = null;
        de.talvovio.meincongstar.shared.util.BindableField<java.lang.Integer> viewModelCounter = null;
        de.talvovio.meincongstar.shared.util.BindableField<java.lang.Boolean> viewModelLoading = null;
        de.talvovio.meincongstar.shared.util.BindableField<java.lang.String> viewModelUsername = null;
        de.talvovio.meincongstar.shared.util.BindableField<java.lang.String> ViewModelStatus = null;
        boolean viewModelStatusGetValueViewModelStringIsEmpty = false;
        java.lang.String viewModelStatusGetValue = null;
        de.talvovio.meincongstar.shared.util.BindableField<java.lang.String> viewModelPassword = null;
        de.talvovio.meincongstar.features.login.LoginViewModel viewModel = ActivityLoginBindingImpl.this.viewModel;

        // 0xff covers every bit, so with no bit set no view-model value is read at all.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc1 is the status bit plus 0x40 and 0x80. For example, after only setViewModel,
            // dirtyFlags is 0x40 and 0x40 & 0xc1 is nonzero, so status is reread. After only a
            // status change, 0x1 enters this block and none of the others.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.status
                        ViewModelStatus = viewModel.getStatus();
                    }
                    // Registers the status field in slot 0 so its changes reach onFieldChange.
                    // With a null field, the slot's earlier observer is dropped.
                    updateLiveDataRegistration(0, ViewModelStatus);


                    // A null status field leaves the value null, which TextUtils.isEmpty treats as
                    // empty. For example, null or "" gives visibleIf false, while any non-empty
                    // text gives true.
                    if (ViewModelStatus != null) {
                        // read viewModel.status.get()
                        viewModelStatusGetValue = ViewModelStatus.getValue();
                    }


                    // read !TextUtils.isEmpty(viewModel.status.get())
                    viewModelStatusGetValueViewModelStringIsEmpty = !TextUtils.isEmpty(viewModelStatusGetValue);
            }
            // Same read-register-get pattern for password in slot 1, then enabled in slot 2 and
            // username in slot 3, each gated by its own bit plus 0x40 and 0x80.
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.password
                        viewModelPassword = viewModel.getPasswordField();
                    }
                    updateLiveDataRegistration(1, viewModelPassword);


                    if (viewModelPassword != null) {
                        // read viewModel.password.get()
                        viewModelPasswordGetValue = viewModelPassword.getValue();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.enabled
                        viewModelEnabled = viewModel.getEnabled();
                    }
                    updateLiveDataRegistration(2, viewModelEnabled);


                    if (viewModelEnabled != null) {
                        // read viewModel.enabled.get()
                        viewModelEnabledGetValue = viewModelEnabled.getValue();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.username
                        viewModelUsername = viewModel.getUsernameField();
                    }
                    updateLiveDataRegistration(3, viewModelUsername);


                    if (viewModelUsername != null) {
                        // read viewModel.username.get()
                        viewModelUsernameGetValue = viewModelUsername.getValue();
                    }
            }
            // Counter and loading share one block because bindProgressDialog takes both. 0xf0 is
            // either of their bits plus 0x40 and 0x80, and both are re-registered whenever either
            // changed.
            if ((dirtyFlags & 0xf0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.counter
                        viewModelCounter = viewModel.getCounter();
                        // read viewModel.loading
                        viewModelLoading = viewModel.getLoading();
                    }
                    updateLiveDataRegistration(4, viewModelCounter);
                    updateLiveDataRegistration(5, viewModelLoading);


                    // 0xd0 and 0xe0 limit each value read to counter's or loading's own bit;
                    // bindProgressDialog below receives the field objects, not these values.
                    if ((dirtyFlags & 0xd0L) != 0 && viewModelCounter != null) {
                        // read viewModel.counter.get()
                        viewModelCounterGetValue = viewModelCounter.getValue();
                    }
                    if ((dirtyFlags & 0xe0L) != 0 && viewModelLoading != null) {
                        // read viewModel.loading.get()
                        viewModelLoadingGetValue = viewModelLoading.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0xf0L) != 0) {

            DataBindingAdapters.bindProgressDialog(this.loginContainer, viewModelLoading, viewModelCounter);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // The value is null when viewModel or enabled is null, or when enabled holds no value
            // yet.
            SafeUnboxDataBindingAdapters.setEnabledSafe(this.primaryButton, viewModelEnabledGetValue);
        }
        // Only a full rebind attaches the click listeners and text watchers. The watchers carry no
        // before, on or after callbacks, only the inverse listener that writes back into the view
        // model.
        if ((dirtyFlags & 0x80L) != 0) {

            this.primaryButton.setOnClickListener(mCallback3);
            this.secondaryButton.setOnClickListener(mCallback2);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editTextUsername, null, null, null, usernameListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editTextPassword, null, null, null, passwordListener);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editTextUsername, viewModelUsernameGetValue);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editTextPassword, viewModelPasswordGetValue);
        }
        // Text and visibility are applied together from the same status read, so they cannot
        // disagree about the status value.
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, viewModelStatusGetValue);
            SafeUnboxDataBindingAdapters.setVisibilitySafe(this.statusText, DataBindingConversions.visibleIf(viewModelStatusGetValueViewModelStringIsEmpty));
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source id 1 comes from the primary button and passes the clicked view on; id 2 comes
        // from the secondary button and passes nothing. Each case reads viewModel once into a
        // local and does nothing when it is null.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                de.talvovio.meincongstar.features.login.LoginViewModel viewModel = ActivityLoginBindingImpl.this.viewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onPrimaryButtonClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                de.talvovio.meincongstar.features.login.LoginViewModel viewModel = ActivityLoginBindingImpl.this.viewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onSecondaryButtonClick();
                }
                break;
            }
        }
    }
}
