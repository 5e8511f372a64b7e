/*
 * Binds the top-up start layout to a TopUpViewModel. The model's cash-code LiveData controls the
 * visibility of cashCodeLayout, and taps on the balance and cash-code layouts reach the model
 * through two numbered click callbacks. Changes to the observed LiveData or to the model set bits
 * in mDirtyFlags and request a rebind; executeBindings then clears the bits, reads the value again
 * and applies it. Clicks and value reads are skipped while no model is set.
 */
package de.talvovio.meincongstar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.prepaidbalance.PrepaidBalanceView;
import de.talvovio.meincongstar.features.topup.TopUpViewModel;
import de.talvovio.meincongstar.generated.callback.OnClickListener;
import de.talvovio.meincongstar.shared.ui.databinding.DataBindingConversions;
import de.talvovio.meincongstar.shared.ui.databinding.SafeUnboxDataBindingAdapters;
import de.talvovio.meincongstar.shared.util.BindableField;

public class TopupBindingImpl extends TopupBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by these ids fill slots 4 to 8 of the 9-slot bindings array; the tagged
        // views use slots 0 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topup_toolbar, 4);
        sViewsWithIds.put(R.id.top_up_prepaid_balance, 5);
        sViewsWithIds.put(R.id.top_up_cash_code_title, 6);
        sViewsWithIds.put(R.id.comfort_topup_start_title, 7);
        sViewsWithIds.put(R.id.comfort_topup_start_description, 8);
    }
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback1;

    // Bit 0x1 marks the observed field, 0x2 the model, 0x4 a full rebind.
    private long mDirtyFlags = -1L;

    public TopupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the views into a 9-slot array, which the private constructor casts
        // into the superclass fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private TopupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares one local field: slot 0 observes the model's cash-code visibility.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[3]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[6]
            , (PrepaidBalanceView) bindings[5]
            , (Toolbar) bindings[4]
            , (LinearLayout) bindings[0]
            );
        this.balanceLayout.setTag(null);
        this.rootLayout =  (LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.cashCodeLayout.setTag(null);
        this.startLayout.setTag(null);
        setRootTag(root);
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        // mDirtyFlags starts at -1, but invalidateAll narrows it to 0x4, so the first pass is a
        // full rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // Only id 10 sets the model; any other id returns false and changes nothing.
        if (10 == variableId) {
            setModel((TopUpViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable TopUpViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x2 falls inside mask 0x7, so the next pass fetches the LiveData again from the new
            // model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBooleanField((BindableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBooleanField(BindableField<Boolean> ModelShowCashCode, int fieldId) {
        // Only fieldId 0 counts as a value change. It sets 0x1, which matches 0x7 but not 0x4, so
        // the visibility is refreshed without touching the listeners.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // mCallback1 is attached to cashCodeLayout and mCallback2 to balanceLayout. mModel is read
        // at click time, so taps made before setModel are dropped.
        switch(sourceId) {
            case 1: {
                TopUpViewModel model = mModel;
                boolean modelJavaLangObjectNull = false;

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {
                    model.onCashCodeClick();
                }
                break;
            }
            case 2: {
                TopUpViewModel model = mModel;
                boolean modelJavaLangObjectNull = false;

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {
                    model.onBalanceClick();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits under the lock, so a change that arrives during this pass
        // triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean modelShowCashCodeGetValue = null;
        LiveData<Boolean> modelShowCashCode = null;
        TopUpViewModel model = mModel;

        // Any of the three bits causes the value to be read again. Example: a model change gives
        // 0x2, and 0x2 & 0x7 is nonzero, so the observer in slot 0 moves to the new model's
        // LiveData, or is removed when the model is null.
        if ((dirtyFlags & 0x7L) != 0) {
                if (model != null) {
                    modelShowCashCode = model.getCashCodeVisible();
                }
                updateLiveDataRegistration(0, modelShowCashCode);

                if (modelShowCashCode != null) {
                    modelShowCashCodeGetValue = modelShowCashCode.getValue();
                }
        }
        // The click listeners do not depend on data and are attached only on a full rebind.
        if ((dirtyFlags & 0x4L) != 0) {
            this.balanceLayout.setOnClickListener(mCallback2);
            this.cashCodeLayout.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The value is null when the model or the LiveData is absent or empty, and it goes to
            // toVisibility unchanged.
            SafeUnboxDataBindingAdapters.setVisibilitySafe(this.cashCodeLayout, DataBindingConversions.toVisibility(modelShowCashCodeGetValue));
        }
    }
}
