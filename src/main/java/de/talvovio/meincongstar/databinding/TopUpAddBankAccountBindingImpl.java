/*
 * Binds the add-bank-account top-up layout to a TopUpAddBankAccountViewModel. View-model LiveData
 * drives the views' visibility, enabled state, the title text and field validation, while two
 * inverse listeners write the account-number text and the terms checkbox back into the view model.
 * Changes to observed values set bits in mDirtyFlags through onFieldChange, and requestRebind
 * leads to executeBindings, which takes and clears those bits and refreshes only the views whose
 * masks they hit. Four numbered click callbacks and a reused OnClickListenerImpl pass clicks on to
 * view-model methods. Until setViewModel supplies a view model, every read yields null and clicks
 * and edits are dropped.
 */
package de.talvovio.meincongstar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.google.android.material.textfield.TextInputLayout;

import de.talvovio.meincongstar.features.topup.addbankaccount.BankAccountDetailInformation;
import de.talvovio.meincongstar.features.topup.addbankaccount.TopUpAddBankAccountViewModel;
import de.talvovio.meincongstar.generated.callback.OnClickListener;
import de.talvovio.meincongstar.shared.database.Customer;
import de.talvovio.meincongstar.shared.ui.customviews.MoreDetailButton;
import de.talvovio.meincongstar.shared.ui.databinding.DataBindingAdapters;
import de.talvovio.meincongstar.shared.ui.databinding.DataBindingConversions;
import de.talvovio.meincongstar.shared.ui.databinding.SafeUnboxDataBindingAdapters;
import de.talvovio.meincongstar.shared.ui.validation.ValidationController;
import de.talvovio.meincongstar.shared.util.BindableField;
import de.talvovio.meincongstar.shared.util.CustomerUtility;

/**
 * Implements OnClickListener.Listener so each numbered OnClickListener created in the constructor
 * calls back into _internalCallbackOnClick with its own source id.
 */
public class TopUpAddBankAccountBindingImpl extends TopUpAddBankAccountBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array: views found by these ids land in slots 12
        // to 19, after the tagged views in slots 0 to 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.talvovio.ja.R.id.top_up_add_bank_account_toolbar, 12);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.top_up_add_bank_account_holder, 13);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.top_up_add_bank_account_account_holder_info, 14);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.top_up_add_bank_account_input_label, 15);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.top_up_add_bank_account_iban, 16);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.top_up_add_bank_account_terms_header, 17);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.top_up_add_bank_account_sepa_title, 18);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.top_up_add_bank_account_sepa_error, 19);
    }
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * The four callbacks are created once in the constructor and attached only on a full rebind:
     * mCallback1 on formLayout, mCallback2 on saveButton, mCallback3 on containerLayout and
     * mCallback4 on cancelButton.
     */
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback4;
    /**
     * Created lazily in executeBindings and reused on later rebinds; only the view model it
     * targets is swapped.
     */
    private OnClickListenerImpl mViewModelOnClickAndroidViewViewOnClickListener;
    /**
     * Writes user edits of accountNumberField back into the view model's account-number field and
     * is installed as a text watcher on a full rebind. Nothing is written while the view model or
     * its field is null, so text typed before setViewModel stays only in the view.
     */
    private InverseBindingListener holderTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.accountNumber.getValue()
            String holderTextAddChange = TextViewBindingAdapter.getTextString(accountNumberField);
            TopUpAddBankAccountViewModel viewModel = mViewModel;
            boolean viewModelHolderJavaLangObjectNull = false;
            BindableField<String> viewModelHolder = null;

            viewModelHolderJavaLangObjectNull = (viewModel) != (null);
            if (viewModelHolderJavaLangObjectNull) {
                viewModelHolder = viewModel.getAccountNumber();

                boolean viewModelHolderJavaLangObjectNull1 = false;

                viewModelHolderJavaLangObjectNull1 = (viewModelHolder) != (null);
                if (viewModelHolderJavaLangObjectNull1) {
                    viewModelHolder.setValue(((String) (holderTextAddChange)));
                }
            }
        }
    };
    /**
     * Does for the terms checkbox what holderTextListener does for the text field: each change of
     * the checked state is boxed and stored into termsChecked, but only when both the view model
     * and the field exist.
     */
    private InverseBindingListener checkedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.termsChecked.getValue()
            boolean accountTermsCheckedinputValue = termsCheckBox.isChecked();
            TopUpAddBankAccountViewModel viewModel = mViewModel;
            boolean viewModelAccountTermsCheckedJavaLangObjectNull = false;
            BindableField<Boolean> viewModelAccountTermsChecked = null;

            viewModelAccountTermsCheckedJavaLangObjectNull = (viewModel) != (null);
            if (viewModelAccountTermsCheckedJavaLangObjectNull) {
                viewModelAccountTermsChecked = viewModel.getTermsChecked();

                boolean viewModelAccountTermsCheckedJavaLangObjectNull1 = false;

                viewModelAccountTermsCheckedJavaLangObjectNull1 = (viewModelAccountTermsChecked) != (null);
                if (viewModelAccountTermsCheckedJavaLangObjectNull1) {
                    viewModelAccountTermsChecked.setValue(((Boolean) (accountTermsCheckedinputValue)));
                }
            }
        }
    };

    // Bits 0x1-0x40 mark observed fields, 0x80 the view model, 0x100 a full rebind.
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root view and fills a 20-slot array with the tagged views and the
     * views listed in sViewsWithIds; the private constructor then casts these and passes them to
     * the superclass.
     */
    public TopUpAddBankAccountBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private TopUpAddBankAccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven local fields are declared, matching the observed slots 0 to 6 used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 7
            , (RelativeLayout) bindings[6]
            , (LinearLayout) bindings[0]
            , (ImageView) bindings[14]
            , (Button) bindings[5]
            , (TextView) bindings[13]
            , (TextView) bindings[3]
            , (RelativeLayout) bindings[2]
            , (TextInputLayout) bindings[16]
            , (EditText) bindings[4]
            , (TextView) bindings[15]
            , (Button) bindings[10]
            , (ProgressBar) bindings[11]
            , (BankAccountDetailInformation) bindings[9]
            , (TextView) bindings[19]
            , (MoreDetailButton) bindings[8]
            , (TextView) bindings[18]
            , (AppCompatCheckBox) bindings[7]
            , (TextView) bindings[17]
            , (Toolbar) bindings[12]
            );
        // These views are no longer needed as tag markers for mapBindings, so their binding tags
        // are cleared.
        this.containerLayout.setTag(null);
        // rootLayout comes from slot 1 and is held only by this class.
        this.rootLayout =  (LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.buttonBar.setTag(null);
        this.saveButton.setTag(null);
        this.titleView.setTag(null);
        this.formLayout.setTag(null);
        this.accountNumberField.setTag(null);
        this.cancelButton.setTag(null);
        this.progressBar.setTag(null);
        this.accountDetails.setTag(null);
        this.moreDetailButton.setTag(null);
        this.termsCheckBox.setTag(null);
        // setRootTag links the root view to this binding so the binding can be found from the
        // view.
        setRootTag(root);
        mCallback2 = new OnClickListener(this, 2);
        mCallback1 = new OnClickListener(this, 1);
        mCallback3 = new OnClickListener(this, 3);
        mCallback4 = new OnClickListener(this, 4);
        // Leaves only the full-rebind bit set, so the first executeBindings attaches the listeners
        // and reads every view-model value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces any pending bits with 0x100; because every mask in executeBindings includes
        // 0x100, this refreshes all views.
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left over since the last executeBindings counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 10 is accepted. Any other id leaves the binding unchanged and returns
        // false, so the caller can tell it was not applied.
        if (10 == variableId) {
            setViewModel((TopUpAddBankAccountViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TopUpAddBankAccountViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Setting 0x80 makes every block whose mask includes it fetch its LiveData again from
            // the new view model and move its observer there, away from the old one.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by observation slot. Each handler reacts only to fieldId 0 and then sets bit
        // 1 << slot; for example, slot 5 sets 0x20. Returning true makes the framework request a
        // rebind, while an unknown slot returns false. The slots follow the registrations in
        // executeBindings rather than the handler names.
        switch (localFieldId) {
            case 0 :
                return onChangeHolderField((BindableField<String>) object, fieldId);
            case 1 :
                return onChangeBooleanField1((BindableField<Boolean>) object, fieldId);
            case 2 :
                return onChangeBooleanField2((BindableField<Boolean>) object, fieldId);
            case 3 :
                return onChangeBooleanField3((BindableField<Boolean>) object, fieldId);
            case 4 :
                return onChangeBooleanField4((BindableField<Boolean>) object, fieldId);
            case 5 :
                return onChangeLiveDataField((LiveData<Boolean>) object, fieldId);
            case 6 :
                return onChangeCustomerField((BindableField<Customer>) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0 is the account-number field; bit 0x1 refreshes the validation binding of
     * accountNumberField.
     */
    private boolean onChangeHolderField(BindableField<String> ViewModelHolder, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 is registered with saveButtonVisible, so 0x2 refreshes only the save button's
     * visibility.
     */
    private boolean onChangeBooleanField1(BindableField<Boolean> ViewModelAccountTermsError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 holds progressVisible; 0x4 refreshes progressBar.
     */
    private boolean onChangeBooleanField2(BindableField<Boolean> ViewModelInternetAccessBarError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 holds accountDetailsVisible; 0x8 refreshes accountDetails.
     */
    private boolean onChangeBooleanField3(BindableField<Boolean> ViewModelIbanAdditionalInfoCheckedError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 holds termsChecked; 0x10 fetches the validation controller again and rebinds the
     * checkbox validation.
     */
    private boolean onChangeBooleanField4(BindableField<Boolean> ViewModelAccountTermsChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 holds accountEditable; 0x20 updates the enabled state of the field and the checkbox
     * and the cancel button's visibility.
     */
    private boolean onChangeLiveDataField(LiveData<Boolean> ViewModelAccountEditable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 holds the customer; 0x40 recomputes the title text and whether formLayout is shown.
     */
    private boolean onChangeCustomerField(BindableField<Customer> ViewModelCustomer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Source ids match the numbers given to the OnClickListener instances in the constructor.
        // Each case reads mViewModel at click time, so a click that arrives while no view model is
        // set does nothing.
        switch(sourceId) {
            case 1: {
                TopUpAddBankAccountViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onFormLayoutClick();
                }
                break;
            }
            case 2: {
                TopUpAddBankAccountViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onSaveButtonClick();
                }
                break;
            }
            case 3: {
                TopUpAddBankAccountViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onContainerLayoutClick();
                }
                break;
            }
            case 4: {
                TopUpAddBankAccountViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onCancelButtonClick();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the pending bits under the lock. A change that arrives during this pass
        // sets fresh bits after the reset, so it is handled in a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TopUpAddBankAccountViewModel viewModel = mViewModel;
        View.OnClickListener viewModelOnClickAndroidViewViewOnClickListener = null;
        BindableField<String> viewModelHolder = null;
        Boolean viewModelSaveButtonVisibleGetValue = null;
        Boolean viewModelProgressVisibleGetValue = null;
        Boolean viewModelAccountDetailsVisibleGetValue = null;
        Boolean viewModelAccountEditableGetValue = null;
        String customerUtilityFormatName = null;
        ValidationController viewModelFormValidationController = null;
        BindableField<Boolean> viewModelAccountTermsChecked = null;
        boolean viewModelCustomerGetValueNotNull = false;

        // 0x1ff covers all nine bits, so some value is read on any change. Example: after only
        // accountEditable changes, dirtyFlags is 0x20 and only the 0x1a0 block matches. It reads
        // accountEditable again, while the other locals stay null and are never applied, because
        // none of the view-update masks match 0x20.
        if ((dirtyFlags & 0x1ffL) != 0) {
            // The more-detail listener depends only on the view model, so it is rebuilt only when
            // 0x80 or 0x100 is set. With a null view model the local stays null, and the button's
            // listener is cleared below.
            if ((dirtyFlags & 0x180L) != 0 && viewModel != null) {
                // read viewModel::onMoreDetailClick
                viewModelOnClickAndroidViewViewOnClickListener = (((mViewModelOnClickAndroidViewViewOnClickListener == null) ? (mViewModelOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnClickAndroidViewViewOnClickListener).setValue(viewModel));
            }
            if ((dirtyFlags & 0x181L) != 0) {
                if (viewModel != null) {
                    viewModelHolder = viewModel.getAccountNumber();
                }
                // Observes the field in slot 0 and replaces any earlier registration there;
                // passing null when there is no view model stops the observation.
                updateLiveDataRegistration(0, viewModelHolder);

                if (viewModelHolder != null) {
                    // The value is not kept; bindEditTextValidation below receives the field
                    // object itself.
                    viewModelHolder.getValue();
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {
                LiveData<Boolean> viewModelSaveButtonVisible = null;
                if (viewModel != null) {
                    viewModelSaveButtonVisible = viewModel.getSaveButtonVisible();
                }
                updateLiveDataRegistration(1, viewModelSaveButtonVisible);

                if (viewModelSaveButtonVisible != null) {
                    viewModelSaveButtonVisibleGetValue = viewModelSaveButtonVisible.getValue();
                }
            }
            if ((dirtyFlags & 0x184L) != 0) {
                LiveData<Boolean> viewModelProgressVisible = null;
                if (viewModel != null) {
                    viewModelProgressVisible = viewModel.getProgressVisible();
                }
                updateLiveDataRegistration(2, viewModelProgressVisible);

                if (viewModelProgressVisible != null) {
                    viewModelProgressVisibleGetValue = viewModelProgressVisible.getValue();
                }
            }
            if ((dirtyFlags & 0x188L) != 0) {
                LiveData<Boolean> viewModelAccountDetailsVisible = null;
                if (viewModel != null) {
                    viewModelAccountDetailsVisible = viewModel.getAccountDetailsVisible();
                }
                updateLiveDataRegistration(3, viewModelAccountDetailsVisible);

                if (viewModelAccountDetailsVisible != null) {
                    viewModelAccountDetailsVisibleGetValue = viewModelAccountDetailsVisible.getValue();
                }
            }
            if ((dirtyFlags & 0x190L) != 0) {
                if (viewModel != null) {
                    viewModelAccountTermsChecked = viewModel.getTermsChecked();
                }
                updateLiveDataRegistration(4, viewModelAccountTermsChecked);

                if (viewModelAccountTermsChecked != null) {
                    viewModelAccountTermsChecked.getValue();
                }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                LiveData<Boolean> viewModelAccountEditable = null;
                if (viewModel != null) {
                    viewModelAccountEditable = viewModel.getAccountEditable();
                }
                updateLiveDataRegistration(5, viewModelAccountEditable);

                if (viewModelAccountEditable != null) {
                    viewModelAccountEditableGetValue = viewModelAccountEditable.getValue();
                }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {
                LiveData<Customer> viewModelCustomer = null;
                Customer viewModelCustomerGetValue = null;
                if (viewModel != null) {
                    viewModelCustomer = viewModel.getCustomer();
                }
                updateLiveDataRegistration(6, viewModelCustomer);

                if (viewModelCustomer != null) {
                    viewModelCustomerGetValue = viewModelCustomer.getValue();
                }
                // Computed even when the customer value is null; the not-null flag on the next
                // line, passed through toVisibility, decides formLayout's visibility.
                customerUtilityFormatName = CustomerUtility.formatName(getRoot().getContext(), viewModelCustomerGetValue);
                viewModelCustomerGetValueNotNull = (viewModelCustomerGetValue) != (null);
            }
            // Both validation adapters need the controller. It is fetched when the account-number
            // field (0x1), termsChecked (0x10), the view model or a full rebind is dirty, since
            // 0x191 is the union of their masks 0x181 and 0x190.
            if ((dirtyFlags & 0x191L) != 0) {
                if (viewModel != null) {
                    viewModelFormValidationController = viewModel.getValidationController();
                }
            }
        }

        // The listeners and the save button's drawable tint do not depend on data, so they are set
        // only on a full rebind. The inverse listeners attached here are what send edits back to
        // the view model.
        if ((dirtyFlags & 0x100L) != 0) {
            this.containerLayout.setOnClickListener(mCallback3);
            this.saveButton.setOnClickListener(mCallback2);
            DataBindingAdapters.setTextDrawableColors(this.saveButton, de.talvovio.meincongstar.R.drawable.ic_external_tintable, de.talvovio.meincongstar.R.color.talvovio_primary);
            this.formLayout.setOnClickListener(mCallback1);
            TextViewBindingAdapter.setTextWatcher(this.accountNumberField, null, null, null, holderTextListener);
            this.cancelButton.setOnClickListener(mCallback4);
            CompoundButtonBindingAdapter.setListeners(this.termsCheckBox, null, checkedListener);
        }
        // The Boolean locals are null when the view model or the LiveData is missing or holds no
        // value, and they are passed to toVisibility unchanged.
        if ((dirtyFlags & 0x182L) != 0) {
            SafeUnboxDataBindingAdapters.setVisibilitySafe(this.saveButton, DataBindingConversions.toVisibility(viewModelSaveButtonVisibleGetValue));
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, customerUtilityFormatName);
            SafeUnboxDataBindingAdapters.setVisibilitySafe(this.formLayout, DataBindingConversions.toVisibility(viewModelCustomerGetValueNotNull));
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            // One editable flag drives three views: it enables the account-number field and the
            // checkbox and also sets the cancel button's visibility.
            SafeUnboxDataBindingAdapters.setEnabledSafe(this.accountNumberField, viewModelAccountEditableGetValue);
            SafeUnboxDataBindingAdapters.setVisibilitySafe(this.cancelButton, DataBindingConversions.toVisibility(viewModelAccountEditableGetValue));
            SafeUnboxDataBindingAdapters.setEnabledSafe(this.termsCheckBox, viewModelAccountEditableGetValue);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            // Runs when the account-number field, the view model or a full rebind is dirty; the
            // controller was fetched above under 0x191, which includes these bits.
            DataBindingAdapters.bindEditTextValidation(this.accountNumberField, viewModelHolder, viewModelFormValidationController);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            SafeUnboxDataBindingAdapters.setVisibilitySafe(this.progressBar, DataBindingConversions.toVisibility(viewModelProgressVisibleGetValue));
        }
        if ((dirtyFlags & 0x188L) != 0) {
            SafeUnboxDataBindingAdapters.setVisibilitySafe(this.accountDetails, DataBindingConversions.toVisibility(viewModelAccountDetailsVisibleGetValue));
        }
        if ((dirtyFlags & 0x180L) != 0) {
            // A null listener here comes from OnClickListenerImpl.setValue(null) or from a missing
            // view model, and it leaves the button without a click listener.
            this.moreDetailButton.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            DataBindingAdapters.bindCheckBoxValidation(this.termsCheckBox, viewModelAccountTermsChecked, viewModelFormValidationController);
        }
    }
    /**
     * Adapts a view model to View.OnClickListener for the more-detail button. Each binding keeps
     * one instance and points it at the new view model on each view-model change.
     */
    public static class OnClickListenerImpl implements View.OnClickListener{
        private TopUpAddBankAccountViewModel value;
        /**
         * Returns null instead of itself for a null view model, so the view gets no listener at
         * all rather than one whose onClick would call a method on null.
         */
        public OnClickListenerImpl setValue(TopUpAddBankAccountViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onMoreDetailClick(arg0);
        }
    }

}
