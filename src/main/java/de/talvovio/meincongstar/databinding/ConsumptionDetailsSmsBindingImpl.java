/*
 * Binds an SmsConsumptionViewModel to the SMS consumption detail layout. Six LiveData values drive
 * the value text, the hint's visibility and an InfoTextView, and the model is also passed to an
 * included consumption_estimated binding. setModel, invalidateAll and onFieldChange OR bits into
 * dirtyFlags under the instance lock and request a rebind. executeBindings takes and clears those
 * bits and refreshes only the views whose bits are set. Bits 0x1 to 0x20 map to observed LiveData
 * slots 0 to 5, 0x40 to the model and 0x80 to a full invalidation.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.consumption.sms.SmsConsumptionViewModel;
import de.talvovio.meincongstar.shared.ui.customviews.DetailView;
import de.talvovio.meincongstar.shared.ui.databinding.DataBindingConversions;
import de.talvovio.meincongstar.shared.ui.databinding.SafeUnboxDataBindingAdapters;
import de.talvovio.meincongstar.shared.util.BindableField;

public class ConsumptionDetailsSmsBindingImpl extends ConsumptionDetailsSmsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Five binding slots: detailView 0, infoTextView 1, valueView 2, hintView 3, and the
        // included consumption_estimated binding in slot 4, as the constructor casts them.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(
                0, new String[]{"consumption_estimated"}, new int[]{4}, new int[]{R.layout.consumption_estimated});
        sViewsWithIds = null;
    }

    @Nullable
    private final de.talvovio.meincongstar.databinding.ConsumptionEstimatedBinding estimatedBinding;
    /**
     * Pending-change bits guarded by synchronized(this); the -1 start value is replaced by 0x80
     * when the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1;

    public ConsumptionDetailsSmsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ConsumptionDetailsSmsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observed LiveData slots, ids 0 to 5 in onFieldChange and
        // executeBindings.
        super(bindingComponent, root, 6
                , (DetailView) bindings[0]
                , (android.widget.TextView) bindings[3]
                , (TextView) bindings[2]
                , (de.talvovio.meincongstar.shared.ui.customviews.InfoTextView) bindings[1]
        );
        // Clears the markers the layout stored in each view's tag for mapBindings.
        this.detailView.setTag(null);
        this.hintView.setTag(null);
        this.valueView.setTag(null);
        this.estimatedBinding = (de.talvovio.meincongstar.databinding.ConsumptionEstimatedBinding) bindings[4];
        setContainedBinding(this.estimatedBinding);
        this.infoTextView.setTag(null);
        setRootTag(root);
        // Schedules the first pass so the views get their initial state; with no model set, every
        // value is null and every flag false.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own bits are checked under the lock first; the included binding is consulted only when
        // this one has nothing pending.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (estimatedBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; 0x80 is in every mask used by executeBindings, so the next
            // pass refreshes all views.
            dirtyFlags = 0x80L;
        }
        estimatedBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots as registered in executeBindings: 0 info link flag, 1 optional info text, 2 value
        // text, 3 info text, 4 optional icon, 5 hint; unknown slots return false.
        switch (localFieldId) {
            case 0:
                return markField0Dirty(
                        (BindableField<java.lang.Boolean>) object, fieldId);
            case 1:
                return markField1Dirty(
                        (BindableField<java.lang.String>) object, fieldId);
            case 2:
                return markField2Dirty(
                        (BindableField<java.lang.CharSequence>) object, fieldId);
            case 3:
                return markField3Dirty(
                        (BindableField<java.lang.CharSequence>) object, fieldId);
            case 4:
                return markField4Dirty(
                        (BindableField<java.lang.Integer>) object, fieldId);
            case 5:
                return markField5Dirty(
                        (BindableField<java.lang.CharSequence>) object, fieldId);
        }
        return false;
    }

    private boolean markField0Dirty(
            BindableField<java.lang.Boolean> object, int fieldId) {
        // Only field id 0 marks a change; other ids return false. Each of the six markFieldNDirty
        // methods sets bit 1 << N and returns true, which makes the base class schedule a rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        return true;
    }

    private boolean markField1Dirty(
            BindableField<java.lang.String> object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        return true;
    }

    private boolean markField2Dirty(
            BindableField<java.lang.CharSequence> object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        return true;
    }

    private boolean markField3Dirty(
            BindableField<java.lang.CharSequence> object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        return true;
    }

    private boolean markField4Dirty(
            BindableField<java.lang.Integer> object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        return true;
    }

    private boolean markField5Dirty(
            BindableField<java.lang.CharSequence> object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding observes its LiveData with the same owner.
        estimatedBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 10 is recognised and routed to setModel; any other id returns false,
        // and a value of the wrong type fails at the cast.
        if (10 == variableId) {
            setModel((de.talvovio.meincongstar.features.consumption.sms.SmsConsumptionViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable de.talvovio.meincongstar.features.consumption.sms.SmsConsumptionViewModel Model) {
        // Bit 0x40 sits in every read mask, so the next pass looks up all six LiveData on the new
        // model; a null model yields null values, false flags and cleared registrations.
        this.model = Model;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshots and clears the bits under the lock, so changes arriving during the pass
            // set new bits and cause another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SmsConsumptionViewModel model = this.model;
        boolean showInfoTextLink;
        CharSequence viewModelValueTextValue;
        boolean valueTextVisible;
        CharSequence viewModelInfoTextValue;
        boolean infoTextVisible;
        Integer viewModelInfoOptionalIconValue;
        String viewModelInfoOptionalTextValue;
        boolean hintVisible;

        // 0xff covers all eight bits, and each inner block runs on its own slot bit or on 0x40 or
        // 0x80. Example: a change to the info text alone gives flags 0x08, so only the 0xc8 block
        // reads, and only infoTextView's text and visibility are updated.
        if ((dirtyFlags & 0xffL) != 0) {
            if ((dirtyFlags & 0xc1L) != 0) {
                LiveData viewModelShowInfoTextLink = model != null ? model.getShowInfoTextLink() : null;
                updateLiveDataRegistration(0, viewModelShowInfoTextLink);
                // safeUnbox turns a missing or null Boolean into false.
                showInfoTextLink = ViewDataBinding.safeUnbox(viewModelShowInfoTextLink != null
                        ? (Boolean) viewModelShowInfoTextLink.getValue() : null);
            } else {
                showInfoTextLink = false;
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                LiveData viewModelInfoOptionalText = model != null ? model.getInfoOptionalText() : null;
                updateLiveDataRegistration(1, viewModelInfoOptionalText);
                viewModelInfoOptionalTextValue = viewModelInfoOptionalText != null
                        ? (String) viewModelInfoOptionalText.getValue() : null;
            } else {
                viewModelInfoOptionalTextValue = null;
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                LiveData viewModelValueText = model != null ? model.getValueText() : null;
                updateLiveDataRegistration(2, viewModelValueText);
                viewModelValueTextValue = viewModelValueText != null
                        ? (CharSequence) viewModelValueText.getValue() : null;
                // Any non-null text, even an empty one, makes the value visible.
                valueTextVisible = viewModelValueTextValue != null;
            } else {
                viewModelValueTextValue = null;
                valueTextVisible = false;
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                LiveData viewModelInfoText = model != null ? model.getInfoText() : null;
                updateLiveDataRegistration(3, viewModelInfoText);
                viewModelInfoTextValue = viewModelInfoText != null
                        ? (CharSequence) viewModelInfoText.getValue() : null;
                infoTextVisible = viewModelInfoTextValue != null;
            } else {
                viewModelInfoTextValue = null;
                infoTextVisible = false;
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                LiveData viewModelInfoOptionalIcon = model != null ? model.getInfoOptionalIcon() : null;
                updateLiveDataRegistration(4, viewModelInfoOptionalIcon);
                viewModelInfoOptionalIconValue = viewModelInfoOptionalIcon != null
                        ? (Integer) viewModelInfoOptionalIcon.getValue() : null;
            } else {
                viewModelInfoOptionalIconValue = null;
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                LiveData viewModelHint = model != null ? model.getHint() : null;
                updateLiveDataRegistration(5, viewModelHint);
                // Only whether the hint is non-null is kept; this binding applies no hint text,
                // just the visibility.
                hintVisible = (viewModelHint != null ? (CharSequence) viewModelHint.getValue() : null) != null;
            } else {
                hintVisible = false;
            }
        } else {
            showInfoTextLink = false;
            viewModelValueTextValue = null;
            hintVisible = false;
            valueTextVisible = false;
            viewModelInfoOptionalIconValue = null;
            viewModelInfoOptionalTextValue = null;
            viewModelInfoTextValue = null;
            infoTextVisible = false;
        }

        if ((dirtyFlags & 0xe0L) != 0) {
            SafeUnboxDataBindingAdapters.setVisibility(this.hintView,
                    DataBindingConversions.convertBooleanToVisibility(hintVisible));
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            TextViewBindingAdapter.setText(this.valueView, viewModelValueTextValue);
            SafeUnboxDataBindingAdapters.setVisibility(this.valueView,
                    DataBindingConversions.convertBooleanToVisibility(valueTextVisible));
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            // The included binding receives the same model whenever it changes or everything is
            // invalidated.
            this.estimatedBinding.setViewModel(model);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            this.infoTextView.setText(viewModelInfoTextValue);
            SafeUnboxDataBindingAdapters.setVisibility(this.infoTextView,
                    DataBindingConversions.convertBooleanToVisibility(infoTextVisible));
        }
        // The optional icon, optional text and link flag are pushed separately under their own
        // bits, so a change to one leaves the others untouched.
        if ((dirtyFlags & 0xd0L) != 0) {
            this.infoTextView.setOptionalIcon(viewModelInfoOptionalIconValue);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            this.infoTextView.setOptionalText(viewModelInfoOptionalTextValue);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            this.infoTextView.setShowInfoTextLink(showInfoTextLink);
        }
        // Runs the included binding's pending work in this same pass, after its model was set
        // above.
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.estimatedBinding);
    }
}
