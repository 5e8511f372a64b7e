/*
 * Binds a DataConsumptionViewModel to a consumption detail layout. Seven LiveData values from the
 * model fill the primary and secondary value rows, a hint and an InfoTextView, and the model is
 * also handed to an included consumption_estimated binding. setViewModel, invalidateAll and
 * onFieldChange each OR a bit into dirtyFlags under the instance lock and request a rebind.
 * executeBindings later takes and clears those bits, rereads only the values whose bits are set
 * and pushes them to the views. Bits 0x1 to 0x40 belong to observed LiveData slots 0 to 6, 0x80 to
 * the view model and 0x100 to a full invalidation, while 0x200 and 0x400 exist only inside a pass
 * to record whether a primary value was found.
 */
package de.talvovio.meincongstar.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.consumption.data.DataConsumptionViewModel;
import de.talvovio.meincongstar.shared.ui.databinding.DataBindingConversions;
import de.talvovio.meincongstar.shared.ui.databinding.SafeUnboxDataBindingAdapters;
import de.talvovio.meincongstar.shared.util.BindableField;

public class ConsumptionDetailsDataBindingImpl extends ConsumptionDetailsDataBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Sized for the nine binding slots that mapBindings fills; the root view's layout includes
        // consumption_estimated, whose binding lands in slot 8 and is wired up in the constructor
        // as estimatedBinding.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(
                0, new String[]{"consumption_estimated"}, new int[]{8}, new int[]{R.layout.consumption_estimated});
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Binding of the included consumption_estimated layout; invalidation, the lifecycle owner,
     * pending checks and each pass of this binding are passed on to it.
     */
    @Nullable
    private final de.talvovio.meincongstar.databinding.ConsumptionEstimatedBinding estimatedBinding;
    /**
     * Pending-change bits, read and written only under synchronized(this); the -1 start value is
     * replaced by 0x100 when the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1;

    public ConsumptionDetailsDataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated root and returns a nine-element array of views and
        // included bindings in slot order, which the private constructor then casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ConsumptionDetailsDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of LiveData slots this binding observes, matching local field ids 0 to 6
        // in onFieldChange and executeBindings; bindings[1] becomes rootLayout, and the other view
        // slots go to the base class fields.
        super(bindingComponent, root, 7
                , (de.talvovio.meincongstar.shared.ui.customviews.DetailView) bindings[0]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (de.talvovio.meincongstar.shared.ui.customviews.InfoTextView) bindings[6]
        );
        // Clears the markers the layout placed in each view's tag so mapBindings could find it.
        this.detailView.setTag(null);
        this.secondaryLabelView.setTag(null);
        this.secondaryValueView.setTag(null);
        this.hintTextView.setTag(null);
        this.estimatedBinding = (de.talvovio.meincongstar.databinding.ConsumptionEstimatedBinding) bindings[8];
        setContainedBinding(this.estimatedBinding);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.primaryLabelView.setTag(null);
        this.primaryValueView.setTag(null);
        this.infoTextView.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first pass, so the views get their initial
        // state even before a view model is set; with no model every value is null and every flag
        // false.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own pending bits are checked under the lock first; the included binding is asked only
        // when this one has nothing pending.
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
            // Assigns rather than ORs: 0x100 is part of every mask in executeBindings, so this
            // single bit makes the next pass reread and reapply all values.
            dirtyFlags = 0x100L;
        }
        estimatedBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 optional info text, 1
        // primary value, 2 optional icon, 3 info link flag, 4 hint text, 5 info text, 6 secondary
        // value; an unknown slot returns false.
        switch (localFieldId) {
            case 0:
                return markField0Dirty(
                        (de.talvovio.meincongstar.shared.util.BindableField<java.lang.String>) object, fieldId);
            case 1:
                return markField1Dirty(
                        (de.talvovio.meincongstar.shared.util.BindableField<java.lang.String>) object, fieldId);
            case 2:
                return markField2Dirty(
                        (de.talvovio.meincongstar.shared.util.BindableField<java.lang.Integer>) object, fieldId);
            case 3:
                return markField3Dirty(
                        (de.talvovio.meincongstar.shared.util.BindableField<java.lang.Boolean>) object, fieldId);
            case 4:
                return markField4Dirty(
                        (de.talvovio.meincongstar.shared.util.BindableField<java.lang.CharSequence>) object, fieldId);
            case 5:
                return markField5Dirty(
                        (de.talvovio.meincongstar.shared.util.BindableField<java.lang.CharSequence>) object, fieldId);
            case 6:
                return markField6Dirty(
                        (de.talvovio.meincongstar.shared.util.BindableField<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean markField0Dirty(
            de.talvovio.meincongstar.shared.util.BindableField<java.lang.String> object, int fieldId) {
        // Only field id 0 counts as a change; any other id returns false and sets no bit. Each
        // markFieldNDirty method follows this pattern with bit 1 << N, so slot 4 sets 0x10.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Returning true makes the base class schedule a rebind for the bit just set.
        return true;
    }

    private boolean markField1Dirty(
            de.talvovio.meincongstar.shared.util.BindableField<java.lang.String> object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        return true;
    }

    private boolean markField2Dirty(
            de.talvovio.meincongstar.shared.util.BindableField<java.lang.Integer> object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        return true;
    }

    private boolean markField3Dirty(
            de.talvovio.meincongstar.shared.util.BindableField<java.lang.Boolean> object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        return true;
    }

    private boolean markField4Dirty(
            de.talvovio.meincongstar.shared.util.BindableField<java.lang.CharSequence> object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        return true;
    }

    private boolean markField5Dirty(
            de.talvovio.meincongstar.shared.util.BindableField<java.lang.CharSequence> object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        return true;
    }

    private boolean markField6Dirty(
            de.talvovio.meincongstar.shared.util.BindableField<java.lang.String> object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding's LiveData are observed with the same owner as this
        // binding's.
        estimatedBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 10 is recognised and routed to setViewModel; any other id returns false
        // to tell the caller nothing was set, and a value of the wrong type fails at the cast.
        if (10 == variableId) {
            setViewModel((de.talvovio.meincongstar.features.consumption.data.DataConsumptionViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable de.talvovio.meincongstar.features.consumption.data.DataConsumptionViewModel ViewModel) {
        // Stored before the bit is set so the next pass reads the new model; bit 0x80 lies in
        // every read mask, so all seven LiveData are looked up again on the new model and
        // re-registered, and a null model clears every value and registration.
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshots and clears the bits under the lock, so changes that arrive during this
            // pass set fresh bits and trigger another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DataConsumptionViewModel viewModel = this.viewModel;
        // Starts true because it is lowered only when no primary value is present; see the 0x1c2
        // check below.
        boolean valuesVisible = true;
        String viewModelSecondaryValueValue = null;
        BindableField<String> viewModelSecondaryValue = null;
        String viewModelPrimaryValueValue;
        boolean primaryValueVisible;
        Integer viewModelInfoOptionalIconValue;
        CharSequence viewModelHintTextValue;
        boolean hintTextVisible;
        CharSequence viewModelInfoTextValue;
        boolean infoTextVisible;
        boolean secondaryValueVisible;
        boolean showInfoTextLink;
        String viewModelInfoOptionalTextValue;

        // 0x1ff covers bits 0x1 to 0x100, and each inner block fires on its own LiveData bit or on
        // 0x80 or 0x100. Example: a hint change alone gives flags 0x10, so only the 0x190 block
        // runs; the other locals keep null or false defaults, which are never applied because the
        // view updates below use the same masks.
        if ((dirtyFlags & 0x1ffL) != 0) {
            if ((dirtyFlags & 0x181L) != 0) {
                LiveData viewModelInfoOptionalText = viewModel != null ? viewModel.getInfoOptionalText() : null;
                // Registers the current LiveData under slot 0 so its later changes come back
                // through onFieldChange with localFieldId 0; with a null model it is given null.
                updateLiveDataRegistration(0, viewModelInfoOptionalText);
                viewModelInfoOptionalTextValue = viewModelInfoOptionalText != null
                        ? (String) viewModelInfoOptionalText.getValue() : null;
            } else {
                viewModelInfoOptionalTextValue = null;
            }
            // Mask 0x1c2 also holds the secondary bit 0x40 because a secondary change can alter
            // valuesVisible. Example: flags 0x40 rereads the primary value here too, and if it is
            // null, 0x200 is set.
            if ((dirtyFlags & 0x1c2L) != 0) {
                LiveData viewModelPrimaryValue = viewModel != null ? viewModel.getPrimaryValue() : null;
                updateLiveDataRegistration(1, viewModelPrimaryValue);
                viewModelPrimaryValueValue = viewModelPrimaryValue != null
                        ? (String) viewModelPrimaryValue.getValue() : null;
                // Any non-null string counts as present, even an empty one, unlike the secondary
                // value, which uses TextUtils.isEmpty.
                primaryValueVisible = viewModelPrimaryValueValue != null;
                if ((dirtyFlags & 0x1c2L) != 0) {
                    if (primaryValueVisible) {
                        // 0x400 and 0x200 record the outcome for later in this pass; only 0x200 is
                        // tested below.
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
            } else {
                viewModelPrimaryValueValue = null;
                primaryValueVisible = false;
            }
            if ((dirtyFlags & 0x184L) != 0) {
                LiveData viewModelInfoOptionalIcon = viewModel != null ? viewModel.getInfoOptionalIcon() : null;
                updateLiveDataRegistration(2, viewModelInfoOptionalIcon);
                viewModelInfoOptionalIconValue = viewModelInfoOptionalIcon != null
                        ? (Integer) viewModelInfoOptionalIcon.getValue() : null;
            } else {
                viewModelInfoOptionalIconValue = null;
            }
            if ((dirtyFlags & 0x188L) != 0) {
                LiveData viewModelShowInfoTextLink = viewModel != null ? viewModel.getShowInfoTextLink() : null;
                updateLiveDataRegistration(3, viewModelShowInfoTextLink);
                // safeUnbox turns a missing or null Boolean into false.
                showInfoTextLink = ViewDataBinding.safeUnbox(viewModelShowInfoTextLink != null
                        ? (Boolean) viewModelShowInfoTextLink.getValue() : null);
            } else {
                showInfoTextLink = false;
            }
            if ((dirtyFlags & 0x190L) != 0) {
                LiveData viewModelHintText = viewModel != null ? viewModel.getHintText() : null;
                updateLiveDataRegistration(4, viewModelHintText);
                viewModelHintTextValue = viewModelHintText != null
                        ? (CharSequence) viewModelHintText.getValue() : null;
                hintTextVisible = viewModelHintTextValue != null;
            } else {
                viewModelHintTextValue = null;
                hintTextVisible = false;
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                LiveData viewModelInfoText = viewModel != null ? viewModel.getInfoText() : null;
                updateLiveDataRegistration(5, viewModelInfoText);
                viewModelInfoTextValue = viewModelInfoText != null
                        ? (CharSequence) viewModelInfoText.getValue() : null;
                infoTextVisible = viewModelInfoTextValue != null;
            } else {
                viewModelInfoTextValue = null;
                infoTextVisible = false;
            }
            if ((dirtyFlags & 0x1c0L) != 0) {
                viewModelSecondaryValue = viewModel != null ? viewModel.getSecondaryValue() : null;
                updateLiveDataRegistration(6, viewModelSecondaryValue);
                if (viewModelSecondaryValue != null) {
                    viewModelSecondaryValueValue = viewModelSecondaryValue.getValue();
                }
                // TextUtils.isEmpty treats both null and "" as absent, so an empty secondary
                // string hides its row.
                secondaryValueVisible = !TextUtils.isEmpty(viewModelSecondaryValueValue);
            } else {
                viewModelSecondaryValueValue = null;
                secondaryValueVisible = false;
            }
        } else {
            viewModelSecondaryValueValue = null;
            viewModelInfoOptionalTextValue = null;
            viewModelInfoOptionalIconValue = null;
            viewModelPrimaryValueValue = null;
            viewModelHintTextValue = null;
            viewModelInfoTextValue = null;
            secondaryValueVisible = false;
            hintTextVisible = false;
            infoTextVisible = false;
            showInfoTextLink = false;
            primaryValueVisible = false;
        }

        // without a primary value the secondary value decides whether the values are shown
        if ((dirtyFlags & 0x200L) != 0) {
            // Needed because the 0x1c0 block above is skipped when only the primary bit was dirty.
            // Example: the primary value turns null with flags 0x2, so secondaryValueVisible still
            // holds its false default; the secondary value is read and registered again here
            // before valuesVisible is derived from it.
            LiveData viewModelSecondaryValueData = viewModel != null
                    ? viewModel.getSecondaryValue() : viewModelSecondaryValue;
            updateLiveDataRegistration(6, viewModelSecondaryValueData);
            if (viewModelSecondaryValueData != null) {
                viewModelSecondaryValueValue = (String) viewModelSecondaryValueData.getValue();
            }
            secondaryValueVisible = !TextUtils.isEmpty(viewModelSecondaryValueValue);
        }
        // With a primary value, valuesVisible keeps its true start value; without one it follows
        // the secondary value. Example: primary null and secondary "3 GB" shows rootLayout, while
        // primary null and secondary "" hides it.
        if ((dirtyFlags & 0x1c2L) != 0) {
            if (!primaryValueVisible) {
                valuesVisible = secondaryValueVisible;
            }
        } else {
            // This false is never applied, because rootLayout's visibility is set under the same
            // 0x1c2 mask.
            valuesVisible = false;
        }

        // Label and value share one visibility, so the secondary label disappears together with
        // its value.
        if ((dirtyFlags & 0x1c0L) != 0) {
            SafeUnboxDataBindingAdapters.setVisibility(this.secondaryLabelView,
                    DataBindingConversions.convertBooleanToVisibility(secondaryValueVisible));
            TextViewBindingAdapter.setText(this.secondaryValueView, viewModelSecondaryValueValue);
            SafeUnboxDataBindingAdapters.setVisibility(this.secondaryValueView,
                    DataBindingConversions.convertBooleanToVisibility(secondaryValueVisible));
        }
        if ((dirtyFlags & 0x190L) != 0) {
            TextViewBindingAdapter.setText(this.hintTextView, viewModelHintTextValue);
            SafeUnboxDataBindingAdapters.setVisibility(this.hintTextView,
                    DataBindingConversions.convertBooleanToVisibility(hintTextVisible));
        }
        if ((dirtyFlags & 0x180L) != 0) {
            // The included binding gets the same model whenever the model changes or everything is
            // invalidated.
            this.estimatedBinding.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x1c2L) != 0) {
            SafeUnboxDataBindingAdapters.setVisibility(this.rootLayout,
                    DataBindingConversions.convertBooleanToVisibility(valuesVisible));
        }
        if ((dirtyFlags & 0x182L) != 0) {
            SafeUnboxDataBindingAdapters.setVisibility(this.primaryLabelView,
                    DataBindingConversions.convertBooleanToVisibility(primaryValueVisible));
            TextViewBindingAdapter.setText(this.primaryValueView, viewModelPrimaryValueValue);
            SafeUnboxDataBindingAdapters.setVisibility(this.primaryValueView,
                    DataBindingConversions.convertBooleanToVisibility(primaryValueVisible));
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            this.infoTextView.setText(viewModelInfoTextValue);
            SafeUnboxDataBindingAdapters.setVisibility(this.infoTextView,
                    DataBindingConversions.convertBooleanToVisibility(infoTextVisible));
        }
        // The three optional InfoTextView properties are pushed separately under their own bits,
        // so a change to one leaves the others as they were.
        if ((dirtyFlags & 0x184L) != 0) {
            this.infoTextView.setOptionalIcon(viewModelInfoOptionalIconValue);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            this.infoTextView.setOptionalText(viewModelInfoOptionalTextValue);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            this.infoTextView.setShowInfoTextLink(showInfoTextLink);
        }
        // Runs the included binding's pending work in this same pass, after its view model was set
        // above.
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.estimatedBinding);
    }
}
