/*
 * Binds the cash-code top-up layout to a TopUpCashCodeViewModel. A new model, a change in one of
 * its three observed values, or an edit of the text field sets a bit in mDirtyFlags and requests a
 * rebind. executeBindings then reads and clears those bits and updates only the views whose bits
 * are set. Typed text flows back into the model through an inverse listener. The two buttons route
 * clicks through numbered OnClickListener callbacks into _internalCallbackOnClick. Until a model
 * is set, every model read yields null.
 */
package de.talvovio.meincongstar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.google.android.material.textfield.TextInputLayout;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.topup.cashcode.TopUpCashCodeViewModel;
import de.talvovio.meincongstar.generated.callback.OnClickListener;
import de.talvovio.meincongstar.shared.ui.databinding.DataBindingAdapters;
import de.talvovio.meincongstar.shared.ui.databinding.DataBindingConversions;
import de.talvovio.meincongstar.shared.ui.databinding.SafeUnboxDataBindingAdapters;
import de.talvovio.meincongstar.shared.ui.validation.ValidationController;
import de.talvovio.meincongstar.shared.util.BindableField;

public class TopupCashcodeBindingImpl extends TopupCashcodeBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps layout ids to slots 6 to 8 of the bindings array so mapBindings can find these
        // views by id; slots 0 to 5 hold the views whose tags are cleared in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_up_cash_code_subtitle, 6);
        sViewsWithIds.put(R.id.top_up_cash_code_input_layout, 7);
        sViewsWithIds.put(R.id.top_up_cash_code_other_msisdn, 8);
    }
    // listeners
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback1;

    public TopupCashcodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine is the total slot count, 0 to 8, of the array that mapBindings fills and the
        // private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private TopupCashcodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observer slots, matching localFieldIds 0, 1 and 2 used in
        // onFieldChange and executeBindings.
        super(bindingComponent, root, 3
            , (ProgressBar) bindings[3]
            , (LinearLayout) bindings[0]
            , (Button) bindings[2]
            , (EditText) bindings[1]
            , (TextInputLayout) bindings[7]
            , (TextView) bindings[8]
            , (Button) bindings[5]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[6]
            );
        // Once mapBindings has found the views, their binding tags are no longer needed, so they
        // are reset to null.
        this.cancelButton.setTag(null);
        this.cashCodeInput.setTag(null);
        this.contentLayout.setTag(null);
        this.inputLayout.setTag(null);
        this.progressBar.setTag(null);
        this.submitButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        mCallback1 = new OnClickListener(this, 1);
        // Replaces the all-ones initial value of mDirtyFlags with 0x10 and requests the first
        // rebind; every mask in executeBindings includes 0x10, so the first pass binds everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 10 is known here; for any other id nothing changes, and false tells the
        // caller the variable was not taken.
        if (10 == variableId) {
            setModel((TopUpCashCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable TopUpCashCodeViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x8 is part of masks 0x19, 0x1a and 0x1c, so a new model re-reads all three
            // observed values and re-registers their observers. It does not trigger the one-time
            // listener setup that needs 0x10.
            mDirtyFlags |= 0x8L;
        }
        // Notifies listeners under the same id 10 that setVariable accepts.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for the model's loading
        // field, 1 for its loading-state LiveData and 2 for its cash code. An unknown slot returns
        // false and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onSubmitEnabledChanged((BindableField<Boolean>) object, fieldId);
            case 1 :
                return onLiveDataChanged((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onInputChanged((BindableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onSubmitEnabledChanged(BindableField<Boolean> Model, int fieldId) {
        // Only fieldId 0 sets this slot's bit; any other id returns false and leaves mDirtyFlags
        // unchanged. The two handlers below follow the same rule with bits 0x2 and 0x4.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onLiveDataChanged(LiveData<Boolean> Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onInputChanged(BindableField<String> Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a change that arrives during this
            // pass sets fresh bits and is bound in a later pass rather than lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean loadingValue = null;
        Boolean submitEnabledValue = null;
        BindableField<String> input = null;
        ValidationController validationController = null;
        TopUpCashCodeViewModel Model = mModel;

        // Example: if only the cash code changed, dirtyFlags is 0x4. Both 0x4 & 0x19 and 0x4 &
        // 0x1a are zero, while 0x4 & 0x1c is 0x4, so only the input and validation controller are
        // re-read and only bindEditTextValidation runs below.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                BindableField<Boolean> loading = null;
                if (Model != null) {
                    loading = Model.getLoading();
                }
                // Points slot 0's observer at the current loading field, so later changes to it
                // reach onFieldChange with localFieldId 0.
                updateLiveDataRegistration(0, loading);
                if (loading != null) {
                    loadingValue = loading.getValue();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                LiveData<Boolean> submitEnabled = null;
                if (Model != null) {
                    // The value observed in slot 1 comes from getLoadingState and drives the
                    // submit button's visibility below.
                    submitEnabled = Model.getLoadingState();
                }
                updateLiveDataRegistration(1, submitEnabled);
                if (submitEnabled != null) {
                    submitEnabledValue = submitEnabled.getValue();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (Model != null) {
                    input = Model.getCashCode();
                    // The validation controller is not observed; it is re-read only when bit 0x4,
                    // 0x8 or 0x10 is set.
                    validationController = Model.getValidationController();
                }
                updateLiveDataRegistration(2, input);
                if (input != null) {
                    String inputValue = input.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // The progress bar's visibility follows the model's loading field.
            SafeUnboxDataBindingAdapters.setVisibility(this.progressBar, DataBindingConversions.convertBooleanToVisibility(loadingValue));
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // This runs only under 0x10, which is set by invalidateAll; setModel alone does not
            // reattach the click listeners or the text watcher.
            this.submitButton.setOnClickListener(mCallback1);
            // Installs only inputAndroidTextAttrChanged, so every edit of cashCodeInput is written
            // back to the model.
            TextViewBindingAdapter.setTextWatcher(this.cashCodeInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, inputAndroidTextAttrChanged);
            this.cancelButton.setOnClickListener(mCallback2);
            DataBindingAdapters.setTextDrawableColors(this.cancelButton, R.drawable.ic_external_tintable, R.color.talvovio_primary);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            SafeUnboxDataBindingAdapters.setVisibility(this.submitButton, DataBindingConversions.convertBooleanToVisibility(submitEnabledValue));
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // When no model is set, this runs with both input and validationController null.
            DataBindingAdapters.bindEditTextValidation(this.cashCodeInput, input, validationController);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // sourceId 1 is mCallback1 on the submit button and 2 is mCallback2 on the cancel button;
        // with no model, a click does nothing.
        if (sourceId == 1) {
            TopUpCashCodeViewModel Model = mModel;
            if (Model != null) {
                Model.submitTopUp();
            }
        } else if (sourceId == 2) {
            TopUpCashCodeViewModel Model = mModel;
            if (Model != null) {
                Model.navigateToCashCodeWeb();
            }
        }
    }
    private InverseBindingListener inputAndroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the entered text back into Model's cash code input
            String callbackArg0 = TextViewBindingAdapter.getTextString(cashCodeInput);
            // The model and its cash code field are fetched at the moment of each edit. An edit
            // made while there is no model, or while getCashCode returns null, is dropped.
            TopUpCashCodeViewModel Model = mModel;
            if (Model != null) {
                BindableField<String> ModelInput = Model.getCashCode();
                if (ModelInput != null) {
                    ModelInput.setValue(callbackArg0);
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
