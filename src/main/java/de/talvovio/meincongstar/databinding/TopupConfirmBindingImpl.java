/*
 * Binds the top-up confirmation layout to a TopUpConfirmViewModel. Six observable values of the
 * model are watched in slots 0 to 5, and each change sets its own bit in mDirtyFlags, from 0x1 to
 * 0x20. A new model sets 0x40 and invalidateAll sets 0x80. executeBindings consumes these bits,
 * re-reads only the affected values and writes them into the customer name, bank data, phone
 * number and info text, and into the visibility of the confirm button, progress bar and status
 * text. A click on the confirm button calls performTopUp on the current model.
 */
package de.talvovio.meincongstar.databinding;

import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.topup.confirm.TopUpConfirmViewModel;
import de.talvovio.meincongstar.generated.callback.OnClickListener;
import de.talvovio.meincongstar.shared.database.BankAccount;
import de.talvovio.meincongstar.shared.database.Customer;
import de.talvovio.meincongstar.shared.ui.databinding.DataBindingConversions;
import de.talvovio.meincongstar.shared.ui.databinding.SafeUnboxDataBindingAdapters;
import de.talvovio.meincongstar.shared.util.BindableField;
import de.talvovio.meincongstar.shared.util.CustomerUtility;
import de.talvovio.meincongstar.shared.util.StyledText;

public class TopupConfirmBindingImpl extends TopupConfirmBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps layout ids to slots 9 to 14 so mapBindings can find these views by id; slots 0 to 8
        // hold the views whose tags are cleared in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.confirm_topup_toolbar, 9);
        sViewsWithIds.put(R.id.info_layout, 10);
        sViewsWithIds.put(R.id.confirm_topup_phone_number_text, 11);
        sViewsWithIds.put(R.id.confirm_topup_account_owner_text, 12);
        sViewsWithIds.put(R.id.confirm_topup_iban_text, 13);
        sViewsWithIds.put(R.id.confirm_topup_bic_text, 14);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback3;

    public TopupConfirmBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the slot count, 0 to 14, of the array the private constructor casts into the
        // base-class fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private TopupConfirmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 observer slots match localFieldIds 0 to 5 in onFieldChange.
        super(bindingComponent, root, 6
                , (TextView) bindings[3]
                , (TextView) bindings[12]
                , (TextView) bindings[5]
                , (TextView) bindings[14]
                , (Button) bindings[7]
                , (TextView) bindings[4]
                , (TextView) bindings[13]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                , (TextView) bindings[11]
                , (ProgressBar) bindings[8]
                , (Toolbar) bindings[9]
                , (RelativeLayout) bindings[10]
                , (TextView) bindings[6]
        );
        this.customerNameText.setTag(null);
        this.bicText.setTag(null);
        this.confirmButton.setTag(null);
        this.ibanText.setTag(null);
        this.infoText.setTag(null);
        this.phoneNumberText.setTag(null);
        this.progressBar.setTag(null);
        this.statusText.setTag(null);
        // Slot 0 is the root LinearLayout, which is kept only here because the base class has no
        // field for it.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new OnClickListener(this, 1);
        // Replaces the all-ones initial value with 0x80 and schedules the first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 10 is accepted; any other id returns false without touching state.
        if (10 == variableId) {
            setViewModel((TopUpConfirmViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TopUpConfirmViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x40 appears in every mask of executeBindings except the bare 0x80 check. A new
            // model therefore re-reads every value but does not reattach the click listener.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slots are 0 for getTopUpInProgress, 1 for getLoadingState, 2 for getCustomer, 3 for
        // getBankAccount, 4 for getPhoneNumber and 5 for getLoading. Each handler sets bit 1 <<
        // slot.
        switch (localFieldId) {
            case 0:
                return onConfirmEnabledChanged((BindableField<Boolean>) object, fieldId);
            case 1:
                return onLiveFlagChanged((LiveData<Boolean>) object, fieldId);
            case 2:
                return onCustomerChanged((BindableField<Customer>) object, fieldId);
            case 3:
                return onBankAccountChanged((BindableField<BankAccount>) object, fieldId);
            case 4:
                return onPhoneNumberChanged((BindableField<String>) object, fieldId);
            case 5:
                return onLoadingChanged((BindableField<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onConfirmEnabledChanged(BindableField<Boolean> model, int fieldId) {
        // Only fieldId 0 marks the slot dirty; any other id returns false. The five handlers below
        // follow the same rule, each with its own bit.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onLiveFlagChanged(LiveData<Boolean> model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onCustomerChanged(BindableField<Customer> model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onBankAccountChanged(BindableField<BankAccount> model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onPhoneNumberChanged(BindableField<String> model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onLoadingChanged(BindableField<Boolean> model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes a snapshot of the flags and clears them under the lock, so changes that arrive
            // while views are updated set new bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TopUpConfirmViewModel viewModel = this.viewModel;
        Boolean statusVisibleValue = null;
        Boolean confirmButtonVisibleValue = null;
        String customerName = null;
        String viewModelBic = null;
        String viewModelIban = null;
        Spannable infoSpannable = null;
        String phoneNumberValue = null;
        Boolean loadingValue = null;

        // 0xff covers all eight bits. Example: a phone number change alone gives 0x10; of the
        // masks below only 0xd0 matches, so only the phone number is re-read and only
        // phoneNumberText is set.
        if ((dirtyFlags & 0xffL) != 0) {
            if ((dirtyFlags & 0xc1L) != 0) {
                BindableField<Boolean> statusVisible = null;
                if (viewModel != null) {
                    statusVisible = viewModel.getTopUpInProgress();
                }
                // Points slot 0's observer at the current in-progress field, so later changes come
                // back through onFieldChange with localFieldId 0.
                updateLiveDataRegistration(0, statusVisible);
                if (statusVisible != null) {
                    statusVisibleValue = statusVisible.getValue();
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                LiveData<Boolean> confirmButtonVisible = null;
                if (viewModel != null) {
                    // The LiveData from getLoadingState decides the confirm button's visibility.
                    confirmButtonVisible = viewModel.getLoadingState();
                }
                updateLiveDataRegistration(1, confirmButtonVisible);
                if (confirmButtonVisible != null) {
                    confirmButtonVisibleValue = confirmButtonVisible.getValue();
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                BindableField<Customer> viewModelCustomer = null;
                if (viewModel != null) {
                    viewModelCustomer = viewModel.getCustomer();
                }
                updateLiveDataRegistration(2, viewModelCustomer);
                Customer customer = viewModelCustomer != null ? viewModelCustomer.getValue() : null;
                // formatName is called even when the field or its value is null, so on this bit
                // the customer text is always set from its result.
                customerName = CustomerUtility.formatName(getRoot().getContext(), customer);
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                BindableField<BankAccount> viewModelBankAccount = null;
                if (viewModel != null) {
                    viewModelBankAccount = viewModel.getBankAccount();
                }
                updateLiveDataRegistration(3, viewModelBankAccount);
                BankAccount bankAccount = null;
                if (viewModelBankAccount != null) {
                    bankAccount = viewModelBankAccount.getValue();
                }
                // With no bank account, bic and iban stay null, and null is passed to both text
                // views below.
                if (bankAccount != null) {
                    viewModelBic = bankAccount.getBic();
                    viewModelIban = bankAccount.getIban();
                }
            }
            // The amount is not observed: mask 0xc0 holds only the model and invalidate bits, so a
            // changed amount reaches infoText only after setViewModel or invalidateAll.
            if ((dirtyFlags & 0xc0L) != 0) {
                String viewModelAmountText = viewModel != null ? viewModel.getAmount() : null;
                // The amount string, or null when no model is set, is passed to StyledText.format
                // together with the topup_confirm_info resource.
                infoSpannable = StyledText.format(getRoot().getContext(), R.string.topup_confirm_info, viewModelAmountText);
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                BindableField<String> viewModelPhoneNumber = null;
                if (viewModel != null) {
                    viewModelPhoneNumber = viewModel.getPhoneNumber();
                }
                updateLiveDataRegistration(4, viewModelPhoneNumber);
                if (viewModelPhoneNumber != null) {
                    phoneNumberValue = viewModelPhoneNumber.getValue();
                }
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                BindableField<Boolean> viewModelLoading = null;
                if (viewModel != null) {
                    viewModelLoading = viewModel.getLoading();
                }
                updateLiveDataRegistration(5, viewModelLoading);
                if (viewModelLoading != null) {
                    loadingValue = viewModelLoading.getValue();
                }
            }
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            TextViewBindingAdapter.setText(this.customerNameText, customerName);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            TextViewBindingAdapter.setText(this.bicText, viewModelBic);
            TextViewBindingAdapter.setText(this.ibanText, viewModelIban);
        }
        // The click listener is attached only under 0x80, once per invalidateAll.
        if ((dirtyFlags & 0x80L) != 0) {
            this.confirmButton.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            SafeUnboxDataBindingAdapters.setVisibility(this.confirmButton, DataBindingConversions.convertBooleanToVisibility(confirmButtonVisibleValue));
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            TextViewBindingAdapter.setText(this.infoText, infoSpannable);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            TextViewBindingAdapter.setText(this.phoneNumberText, phoneNumberValue);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            // The progress bar's visibility follows getLoading, separately from the
            // getLoadingState LiveData that controls the confirm button.
            SafeUnboxDataBindingAdapters.setVisibility(this.progressBar, DataBindingConversions.convertBooleanToVisibility(loadingValue));
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // The status text's visibility follows getTopUpInProgress, observed in slot 0.
            SafeUnboxDataBindingAdapters.setVisibility(this.statusText, DataBindingConversions.convertBooleanToVisibility(statusVisibleValue));
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Reads the model at click time; with no model, the click is ignored.
        TopUpConfirmViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.performTopUp();
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
