/*
 * Binds a TelephonyConsumptionViewModel to a telephony consumption detail layout and to an
 * included estimated-consumption binding. Three things set a bit in dirtyFlags and request a
 * rebind: setting the model, invalidating, or a change in any of eight observed LiveData values.
 * executeBindings later takes and clears those bits under the object's lock. It re-reads only the
 * values whose bits are set and pushes them into text, visibility and info-text setters. The
 * included binding shares the model, lifecycle owner, invalidation and pending state, and its own
 * pass runs at the end of every pass here.
 */
package de.talvovio.meincongstar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import de.talvovio.meincongstar.features.consumption.telephony.TelephonyConsumptionViewModel;
import de.talvovio.meincongstar.shared.ui.databinding.DataBindingConversions;
import de.talvovio.meincongstar.shared.ui.databinding.SafeUnboxDataBindingAdapters;
import de.talvovio.meincongstar.shared.util.BindableField;

/**
 * Each observed source has a local field id N from 0 to 7, and a change in it sets bit 1<<N. The
 * order of the updateLiveDataRegistration calls in executeBindings fixes which source owns which
 * id. For example, id 4 is the volume text, so its change sets 0x10.
 */
public class ConsumptionDetailsTelephonyBindingImpl extends ConsumptionDetailsTelephonyBinding {

    /**
     * One included layout: slot 0 holds the layout tagged consumption_estimated, and its binding
     * lands at bindings[9]. The size 10 matches the binding count passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null, so no view in this layout is looked up by id alone.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, new String[] {"consumption_estimated"},
                        new int[] {9}, new int[] {de.talvovio.meincongstar.R.layout.consumption_estimated});
        sViewsWithIds = null;
    }
    /**
     * Pending-update bitmask. Bits 0x1 to 0x80 stand for the eight observed sources, 0x100 for a
     * new model and 0x200 for a full invalidation. The -1 start value never reaches
     * executeBindings, because the constructor's invalidateAll replaces it with 0x200. Bits 0x400
     * and 0x800 are set only on the local copy inside executeBindings.
     */
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    /**
     * Binding of the included consumption_estimated layout. The constructor registers it with
     * setContainedBinding, and the methods here forward model, lifecycle owner, invalidation and
     * pending checks to it.
     */
    @Nullable
    private final de.talvovio.meincongstar.databinding.ConsumptionEstimatedBinding mboundView91;

    public ConsumptionDetailsTelephonyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a 10-slot array from binding tags and the
        // include; the private constructor then unpacks that array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ConsumptionDetailsTelephonyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of local field ids, matching registration slots 0 to 7 in
        // executeBindings.
        super(bindingComponent, root, 8
            , (de.talvovio.meincongstar.shared.ui.customviews.DetailView) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (de.talvovio.meincongstar.shared.ui.customviews.InfoTextView) bindings[6]
            );
        // Clearing the tags removes the binding markers that mapBindings used to find these views.
        this.detailView.setTag(null);
        this.volumeView.setTag(null);
        this.usageView.setTag(null);
        this.limitView.setTag(null);
        this.statusView.setTag(null);
        this.mboundView91 = (de.talvovio.meincongstar.databinding.ConsumptionEstimatedBinding) bindings[9];
        // Registering the include as contained lets its rebind requests be handled through this
        // binding.
        setContainedBinding(mboundView91);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.unitView.setTag(null);
        this.unitView2.setTag(null);
        this.infoTextView.setTag(null);
        setRootTag(root);
        // Sets only 0x200, so the first pass reads every source, sets every view and also
        // invalidates the included binding.
        invalidateAll();
    }

    /**
     * Reached for local field 7, which executeBindings registers for model.subtitle; sets 0x80.
     * Only fieldId 0 counts as a change; any other id returns false and marks nothing.
     */
    private boolean onNoteChanged(BindableField<CharSequence> Note, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reached for local field 4, the model.volumeText registration; sets 0x10, which also forces
     * the unit text to be re-read for the container visibility.
     */
    private boolean onLabelChanged(BindableField<CharSequence> Label, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reached for local field 5, the model.statusText registration; sets 0x20.
     */
    private boolean onValueChanged(BindableField<CharSequence> Value, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reached for local field 1, the model.unitText registration; sets 0x2.
     */
    private boolean onSubtitleChanged(BindableField<CharSequence> Subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reached for local field 3, the model.showInfoTextLink registration; sets 0x8.
     */
    private boolean onFlagChanged(BindableField<Boolean> Flag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reached for local field 2, the model.infoIcon registration; sets 0x4.
     */
    private boolean onIconResChanged(BindableField<Integer> IconRes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reached for local field 6, the model.infoText registration; sets 0x40.
     */
    private boolean onUnitChanged(BindableField<CharSequence> Unit, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reached for local field 0, the model.infoOptionalText registration; sets 0x1.
     */
    private boolean onTitleChanged(BindableField<String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reports pending work when any bit is set here or when the included binding still has pending
     * work, so the nested layout's state counts as this binding's own.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView91.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because 0x200 alone matches every mask tested in
            // executeBindings.
            dirtyFlags = 0x200L;
        }
        mboundView91.invalidateAll();
        requestRebind();
    }

    /**
     * Routes a change callback by local field id to the handler that sets bit 1<<id. An unknown id
     * returns false, meaning nothing was marked dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((BindableField<String>) object, fieldId);
            case 1 :
                return onSubtitleChanged((BindableField<CharSequence>) object, fieldId);
            case 2 :
                return onIconResChanged((BindableField<Integer>) object, fieldId);
            case 3 :
                return onFlagChanged((BindableField<Boolean>) object, fieldId);
            case 4 :
                return onLabelChanged((BindableField<CharSequence>) object, fieldId);
            case 5 :
                return onValueChanged((BindableField<CharSequence>) object, fieldId);
            case 6 :
                return onUnitChanged((BindableField<CharSequence>) object, fieldId);
            case 7 :
                return onNoteChanged((BindableField<CharSequence>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so that the included binding's LiveData observers follow the same
        // lifecycle.
        mboundView91.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (10 == variableId) {
            setModel((de.talvovio.meincongstar.features.consumption.telephony.TelephonyConsumptionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable de.talvovio.meincongstar.features.consumption.telephony.TelephonyConsumptionViewModel Model) {
        // Stores the model and marks 0x100, which every read mask includes, so each source is
        // re-read from the new model and the included binding receives it. It then notifies id 10
        // and schedules a rebind.
        this.model = Model;
        synchronized(this) {
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The dirty bits are copied and cleared together under the lock. A change that arrives
        // during this pass therefore sets fresh bits and gets its own pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // variables
        TelephonyConsumptionViewModel Model = model;
        String modelInfoOptionalText;
        CharSequence modelUnitText;
        boolean hasUnitText;
        Integer modelInfoIcon;
        boolean hasVolumeText;
        CharSequence modelStatusText;
        boolean hasStatusText;
        CharSequence modelInfoText;
        boolean hasInfoText;
        boolean hasSubtitle;
        boolean showInfoTextLink;
        LiveData<CharSequence> ModelVolumeText;
        CharSequence modelVolumeText;

        // 0x3ff covers every bit set from outside executeBindings. When none is set, the else
        // branch gives every local its empty default.
        if ((dirtyFlags & 0x3ffL) != 0) {

            if ((dirtyFlags & 0x301L) != 0) {
                // read model.infoOptionalText
                LiveData<String> ModelInfoOptionalText = Model != null ? Model.getInfoOptionalText() : null;
                // Swaps the observed LiveData in slot 0 for the one the current model returns; a
                // null model or LiveData registers null.
                updateLiveDataRegistration(0, ModelInfoOptionalText);
                modelInfoOptionalText = ModelInfoOptionalText != null ? ModelInfoOptionalText.getValue() : null;
            }
            else {
                modelInfoOptionalText = null;
            }

            // The unit text is read for its own bit 0x2 and also when the volume text (0x10)
            // changes, because the container visibility needs both values.
            if ((dirtyFlags & 0x312L) != 0) {
                // read model.unitText
                LiveData<CharSequence> ModelUnitText = Model != null ? Model.getUnitText() : null;
                updateLiveDataRegistration(1, ModelUnitText);
                modelUnitText = ModelUnitText != null ? ModelUnitText.getValue() : null;
                hasUnitText = modelUnitText != null;
                // without a unit text the volume text decides about the container
                if (hasUnitText) {
                    dirtyFlags |= 0x800L;
                }
                else {
                    // 0x400 makes the block after this batch read the volume text even when its
                    // own bit 0x10 is clear.
                    dirtyFlags |= 0x400L;
                }
            }
            else {
                modelUnitText = null;
                hasUnitText = false;
            }

            if ((dirtyFlags & 0x304L) != 0) {
                // read model.infoIcon
                LiveData<Integer> ModelInfoIcon = Model != null ? Model.getInfoIcon() : null;
                updateLiveDataRegistration(2, ModelInfoIcon);
                modelInfoIcon = ModelInfoIcon != null ? ModelInfoIcon.getValue() : null;
            }
            else {
                modelInfoIcon = null;
            }

            if ((dirtyFlags & 0x308L) != 0) {
                // read model.showInfoTextLink
                LiveData<Boolean> ModelShowInfoTextLink = Model != null ? Model.getShowInfoTextLink() : null;
                updateLiveDataRegistration(3, ModelShowInfoTextLink);
                // safeUnbox turns a missing or null flag into false.
                showInfoTextLink = ViewDataBinding.safeUnbox(ModelShowInfoTextLink != null ? ModelShowInfoTextLink.getValue() : null);
            }
            else {
                showInfoTextLink = false;
            }

            if ((dirtyFlags & 0x310L) != 0) {
                // read model.volumeText
                ModelVolumeText = Model != null ? Model.getVolumeText() : null;
                updateLiveDataRegistration(4, ModelVolumeText);
                modelVolumeText = ModelVolumeText != null ? ModelVolumeText.getValue() : null;
                hasVolumeText = modelVolumeText != null;
            }
            else {
                ModelVolumeText = null;
                modelVolumeText = null;
                hasVolumeText = false;
            }

            if ((dirtyFlags & 0x320L) != 0) {
                // read model.statusText
                LiveData<CharSequence> ModelStatusText = Model != null ? Model.getStatusText() : null;
                updateLiveDataRegistration(5, ModelStatusText);
                modelStatusText = ModelStatusText != null ? ModelStatusText.getValue() : null;
                hasStatusText = modelStatusText != null;
            }
            else {
                modelStatusText = null;
                hasStatusText = false;
            }

            if ((dirtyFlags & 0x340L) != 0) {
                // read model.infoText
                LiveData<CharSequence> ModelInfoText = Model != null ? Model.getInfoText() : null;
                updateLiveDataRegistration(6, ModelInfoText);
                modelInfoText = ModelInfoText != null ? ModelInfoText.getValue() : null;
                hasInfoText = modelInfoText != null;
            }
            else {
                modelInfoText = null;
                hasInfoText = false;
            }

            if ((dirtyFlags & 0x380L) != 0) {
                // read model.subtitle
                LiveData<CharSequence> ModelSubtitle = Model != null ? Model.getSubtitle() : null;
                updateLiveDataRegistration(7, ModelSubtitle);
                // Only the presence of the subtitle is kept here; it drives limitView's
                // visibility.
                hasSubtitle = (ModelSubtitle != null ? ModelSubtitle.getValue() : null) != null;
            }
            else {
                hasSubtitle = false;
            }
        }
        else {
            hasSubtitle = false;
            showInfoTextLink = false;
            modelInfoOptionalText = null;
            modelInfoIcon = null;
            modelUnitText = null;
            ModelVolumeText = null;
            modelInfoText = null;
            hasInfoText = false;
            modelStatusText = null;
            hasStatusText = false;
            hasUnitText = false;
            modelVolumeText = null;
            hasVolumeText = false;
        }
        // Example: only the unit text changed, so dirtyFlags is 0x2 and the 0x310 block was
        // skipped. If the unit text is now null, bit 0x400 brings the volume text in here, so
        // containerVisible sees its real value instead of the false default.
        if ((dirtyFlags & 0x400L) != 0) {
            // read model.volumeText for the container visibility
            if (Model != null) {
                ModelVolumeText = Model.getVolumeText();
            }
            updateLiveDataRegistration(4, ModelVolumeText);
            if (ModelVolumeText != null) {
                modelVolumeText = ModelVolumeText.getValue();
            }
            hasVolumeText = modelVolumeText != null;
        }
        // The container is recomputed whenever the model, the unit text or the volume text may
        // have changed. A null unit with a non-null volume text gives true; both null gives false.
        long containerDirty = dirtyFlags & 0x312L;
        boolean containerVisible = containerDirty != 0 ? (hasUnitText ? true : hasVolumeText) : false;
        // batch finished
        if ((dirtyFlags & 0x310L) != 0) {
            // volumeView and usageView both follow the presence of the volume text, so they change
            // visibility together.
            TextViewBindingAdapter.setText(this.volumeView, modelVolumeText);
            SafeUnboxDataBindingAdapters.setVisibility(this.volumeView, DataBindingConversions.convertBooleanToVisibility(hasVolumeText));
            SafeUnboxDataBindingAdapters.setVisibility(this.usageView, DataBindingConversions.convertBooleanToVisibility(hasVolumeText));
        }
        if ((dirtyFlags & 0x380L) != 0) {
            // limitView depends only on whether the subtitle exists.
            SafeUnboxDataBindingAdapters.setVisibility(this.limitView, DataBindingConversions.convertBooleanToVisibility(hasSubtitle));
        }
        if ((dirtyFlags & 0x320L) != 0) {
            // statusView shows the status text, and its visibility follows whether that text is
            // non-null.
            TextViewBindingAdapter.setText(this.statusView, modelStatusText);
            SafeUnboxDataBindingAdapters.setVisibility(this.statusView, DataBindingConversions.convertBooleanToVisibility(hasStatusText));
        }
        if ((dirtyFlags & 0x300L) != 0) {
            // The model reaches the included binding only on 0x100 or 0x200. Later value changes
            // there come from that binding's own observers.
            this.mboundView91.setViewModel(Model);
        }
        if (containerDirty != 0) {
            // mboundView1 is shown according to containerVisible, which is true when either the
            // unit text or the volume text is present.
            SafeUnboxDataBindingAdapters.setVisibility(this.mboundView1, DataBindingConversions.convertBooleanToVisibility(containerVisible));
        }
        if ((dirtyFlags & 0x302L) != 0) {
            // The unit views use 0x302 rather than the 0x312 read mask, because a volume-text
            // change alone does not alter the unit text they show.
            TextViewBindingAdapter.setText(this.unitView, modelUnitText);
            SafeUnboxDataBindingAdapters.setVisibility(this.unitView, DataBindingConversions.convertBooleanToVisibility(hasUnitText));
            SafeUnboxDataBindingAdapters.setVisibility(this.unitView2, DataBindingConversions.convertBooleanToVisibility(hasUnitText));
        }
        if ((dirtyFlags & 0x340L) != 0) {
            // infoTextView gets its text, and its visibility follows whether that text is
            // non-null.
            this.infoTextView.setText(modelInfoText);
            SafeUnboxDataBindingAdapters.setVisibility(this.infoTextView, DataBindingConversions.convertBooleanToVisibility(hasInfoText));
        }
        if ((dirtyFlags & 0x304L) != 0) {
            // The optional icon is passed as a possibly null Integer, without unboxing.
            this.infoTextView.setOptionalIcon(modelInfoIcon);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            this.infoTextView.setOptionalText(modelInfoOptionalText);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            this.infoTextView.setShowInfoTextLink(showInfoTextLink);
        }
        // The included binding's pass runs last, after it may have received the model above, so it
        // binds against the current model in this same pass.
        executeBindingsOn(mboundView91);
    }
}
