/*
 * Shows the view model's estimated text in the estimated-consumption layout and bases the root
 * layout's visibility on whether that text is non-null. Three things set a bit in dirtyFlags and
 * request a rebind: setViewModel, invalidateAll, or a change of the observed estimated-text
 * LiveData. executeBindings takes and clears those bits under the lock, re-reads the text, and
 * updates the text view and the root's visibility. The label and the dashed line are located by id
 * but never updated.
 */
package de.talvovio.meincongstar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import de.talvovio.meincongstar.features.consumption.ConsumptionViewModel;
import de.talvovio.meincongstar.shared.ui.databinding.DataBindingConversions;
import de.talvovio.meincongstar.shared.ui.databinding.SafeUnboxDataBindingAdapters;
import de.talvovio.meincongstar.shared.util.BindableField;

public class ConsumptionEstimatedBindingImpl extends ConsumptionEstimatedBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The label and dashed line carry no binding expressions, so mapBindings finds them by id
        // and places them in slots 2 and 3. Slot 0 is the LinearLayout whose visibility follows
        // the text, and slot 1 is the estimated text view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.consumption_estimated_label, 2);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.dashed_line, 3);
    }
    /**
     * Bit 0x1 marks an estimated-text change, 0x2 a new view model and 0x4 a full invalidation.
     * The -1 start value is replaced by the constructor's invalidateAll.
     */
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ConsumptionEstimatedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ConsumptionEstimatedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the single local field id, used by the estimated-text registration.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[3]
            );
        this.consumptionEstimatedText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Reached for local field 0, the viewModel.estimatedText registration; sets 0x1. Any fieldId
     * other than 0 is ignored.
     */
    private boolean onTextChanged(BindableField<CharSequence> Text, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own bits count, since it holds no nested binding.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 alone is enough, because the 0x7 mask in executeBindings includes it.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTextChanged((BindableField<CharSequence>) object, fieldId);
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 10 is the only accepted variable; ConsumptionDetailsTelephonyBindingImpl calls
        // setViewModel directly instead of going through this method.
        if (10 == variableId) {
            setViewModel((ConsumptionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ConsumptionViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared together under the lock, so a change arriving during
            // the pass triggers a new pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // variables
        ConsumptionViewModel viewModel = this.viewModel;
        java.lang.CharSequence viewModelEstimatedText = null;
        boolean hasEstimatedText = false;
        // Every bit this binding sets falls within 0x7, so any pending change re-reads and
        // re-applies the text. For example, a text change alone (0x1) re-reads the same LiveData
        // and updates both views.
        long estimatedDirty = dirtyFlags & 0x7L;

        if (estimatedDirty != 0) {
                // read viewModel.estimatedText
                LiveData<CharSequence> ViewModelEstimatedText = viewModel != null ? viewModel.getEstimatedText() : null;
                // A null view model or LiveData registers null, which ends observation of the
                // previous source.
                updateLiveDataRegistration(0, ViewModelEstimatedText);
                if (ViewModelEstimatedText != null) {
                    viewModelEstimatedText = ViewModelEstimatedText.getValue();
                }
                if (viewModelEstimatedText != null) {
                    hasEstimatedText = true;
                }
        }
        if (estimatedDirty != 0) {
            TextViewBindingAdapter.setText(this.consumptionEstimatedText, viewModelEstimatedText);
            // The root's visibility follows hasEstimatedText, which is true for any non-null text,
            // an empty one included.
            SafeUnboxDataBindingAdapters.setVisibility(this.mboundView0, DataBindingConversions.convertBooleanToVisibility(hasEstimatedText));
        }
    }
}
