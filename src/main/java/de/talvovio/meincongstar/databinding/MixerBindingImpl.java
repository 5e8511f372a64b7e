/*
 * Binds the mixer screen to a MixerViewModel. Whether options are selected drives the action
 * button, the mixer layout and the mixer view, and the Madeira flag drives the mixer view's
 * prepaid info. An included mixer-bars binding receives the view model's MixerBarsViewModel.
 * Changes only set bits in mDirtyFlags; executeBindings clears them, re-reads the LiveData those
 * bits name, writes the affected views and then runs the included binding in the same pass. The
 * button click starts checkout through the current view model.
 */
package de.talvovio.meincongstar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.currentmix.CurrentMixImpl;
import de.talvovio.meincongstar.features.options.mixer.MixerBarsViewModel;
import de.talvovio.meincongstar.features.options.mixer.MixerView;
import de.talvovio.meincongstar.features.options.mixer.MixerViewModel;
import de.talvovio.meincongstar.features.options.mixer.newmix.DataNewMixEntry;
import de.talvovio.meincongstar.features.options.mixer.newmix.PhoneNewMixEntry;
import de.talvovio.meincongstar.features.options.mixer.newmix.SmsNewMixEntry;
import de.talvovio.meincongstar.generated.callback.OnClickListener;
import de.talvovio.meincongstar.shared.ui.customviews.InfoTextView;
import de.talvovio.meincongstar.shared.ui.databinding.DataBindingConversions;
import de.talvovio.meincongstar.shared.ui.databinding.SafeUnboxDataBindingAdapters;
import de.talvovio.meincongstar.shared.util.BindableField;

public class MixerBindingImpl extends MixerBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // one bit per observed field and variable, 0x8 forces the initial full rebind
    private long mDirtyFlags = -1L;
    @Nullable
    private final View.OnClickListener mCallback2;
    /**
     * Binding of the included mixer_bars layout; this class forwards invalidation, the lifecycle
     * owner, pending checks and the bars view model to it.
     */
    @Nullable
    private final MixerBarsBinding mDataNote;

    static {
        // 13 slots: 0 is the root MixerView, 1 the new-mix layout holding the include, 2 the mixer
        // layout, 3 the action button, 4 the included bars binding and 5 to 12 views found by
        // resource id.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1, new String[]{"mixer_bars"}, new int[]{4}, new int[]{R.layout.mixer_bars});
        // Maps resource ids to slots 5 to 12 so mapBindings can place those views by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.options_current_mix, 5);
        sViewsWithIds.put(R.id.mixer_new_mix_header, 6);
        sViewsWithIds.put(R.id.mixer_new_mix_phone, 7);
        sViewsWithIds.put(R.id.mixer_new_mix_sms, 8);
        sViewsWithIds.put(R.id.mixer_new_mix_data, 9);
        sViewsWithIds.put(de.talvovio.ja.R.id.mixer_no_change_info_title, 10);
        sViewsWithIds.put(de.talvovio.ja.R.id.mixer_no_change_info_text, 11);
        sViewsWithIds.put(de.talvovio.ja.R.id.prepaid_account_info_text, 12);
    }


    public MixerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private MixerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed LiveData, registered at local ids 0 and 1 in
        // executeBindings.
        super(bindingComponent, root, 2
                , (Button) bindings[3]
                , (LinearLayout) bindings[2]
                , (DataNewMixEntry) bindings[9]
                , (TextView) bindings[6]
                , (PhoneNewMixEntry) bindings[7]
                , (SmsNewMixEntry) bindings[8]
                , (TextView) bindings[11]
                , (TextView) bindings[10]
                , (MixerView) bindings[0]
                , (LinearLayout) bindings[1]
                , (CurrentMixImpl) bindings[5]
                , (InfoTextView) bindings[12]
        );
        this.actionButton.setTag(null);
        this.mDataNote = (MixerBarsBinding) bindings[4];
        // Registers the include as a child of this binding, so its rebind requests are routed
        // through this one.
        setContainedBinding(this.mDataNote);
        this.mixerLayout.setTag(null);
        this.mixerView.setTag(null);
        this.newMixLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 1);
        // The first pass is a full rebind, which also attaches the button listener.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the bars binding also counts as pending here.
        if (mDataNote.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is part of every write mask below (0xd, 0x8, 0xc and 0xe), so this one bit runs
            // every block.
            mDirtyFlags = 0x8L;
        }
        mDataNote.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids match the registrations in executeBindings: 0 is the has-selected-options LiveData
        // (bit 0x1) and 1 the Madeira LiveData (bit 0x2).
        switch (localFieldId) {
            case 0 :
                return onCheckoutFlagChanged((BindableField<Boolean>) object, fieldId);
            case 1 :
                return onPrepaidFlagChanged((BindableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onCheckoutFlagChanged(BindableField<Boolean> CheckoutFlag, int fieldId) {
        // Only fieldId 0 sets the bit; other ids return false and request no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onPrepaidFlagChanged(BindableField<Boolean> PrepaidFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mDataNote.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 10 is the id of the viewModel variable
        if (10 == variableId) {
            setViewModel((MixerViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MixerViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x4 makes both LiveData be re-read from the new view model and passes the bars
            // view model down again.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        MixerViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            // Uses the root view's context; with no view model the click does nothing.
            viewModel.startCheckout(getRoot().getContext());
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MixerViewModel viewModel = this.viewModel;
        Boolean hasSelectedOptions = null;
        Boolean isMadeira;
        MixerBarsViewModel viewModelMixerBarsViewModel;

        // 0xf matches any bit. Inside it, 0xd (0x1, 0x4, 0x8) re-reads has-selected-options, 0xe
        // (0x2, 0x4, 0x8) re-reads the Madeira flag and 0xc (0x4, 0x8) re-reads the bars view
        // model. For example, when only has-selected-options emits, dirtyFlags is 0x1, so just the
        // first read and its write block run, and the bars binding keeps its view model.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                LiveData<Boolean> viewModelGetHasSelectedOptions;
                if (viewModel != null) {
                    viewModelGetHasSelectedOptions = viewModel.getHasSelectedOptions();
                } else {
                    viewModelGetHasSelectedOptions = null;
                }
                // Keeps observation at id 0 on the current LiveData; with a null view model the
                // old registration is dropped.
                updateLiveDataRegistration(0, viewModelGetHasSelectedOptions);
                if (viewModelGetHasSelectedOptions != null) {
                    hasSelectedOptions = viewModelGetHasSelectedOptions.getValue();
                } else {
                    hasSelectedOptions = null;
                }
            } else {
                hasSelectedOptions = null;
            }
            if ((dirtyFlags & 0xeL) != 0) {
                LiveData<Boolean> viewModelGetIsMadeira;
                if (viewModel != null) {
                    viewModelGetIsMadeira = viewModel.getIsMadeira();
                } else {
                    viewModelGetIsMadeira = null;
                }
                updateLiveDataRegistration(1, viewModelGetIsMadeira);
                if (viewModelGetIsMadeira != null) {
                    isMadeira = viewModelGetIsMadeira.getValue();
                } else {
                    isMadeira = null;
                }
            } else {
                isMadeira = null;
            }
            // The bars view model is fetched only for a new view model or a full rebind; otherwise
            // it stays null but is never written, because its write block uses the same 0xc mask.
            viewModelMixerBarsViewModel = (dirtyFlags & 0xcL) != 0 && viewModel != null ? viewModel.getMixerBarsViewModel() : null;
        } else {
            viewModelMixerBarsViewModel = null;
            isMadeira = null;
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // One value drives three views: the button's enabled state, the mixer layout's
            // visibility through toVisibility, and the mixer view's checkout flag; a null value is
            // passed on unchanged.
            SafeUnboxDataBindingAdapters.setEnabled(this.actionButton, hasSelectedOptions);
            SafeUnboxDataBindingAdapters.setVisibility(this.mixerLayout, DataBindingConversions.toVisibility(hasSelectedOptions));
            this.mixerView.setHasCheckoutItems(hasSelectedOptions);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Attached only on a full rebind; a new view model does not reattach it, because the
            // click reads the view model when it fires.
            this.actionButton.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Setting the bars view model marks the included binding dirty, and executeBindingsOn
            // at the end binds it within this same pass.
            this.mDataNote.setViewModel(viewModelMixerBarsViewModel);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The Madeira flag decides whether the mixer view shows the prepaid info.
            this.mixerView.setShowPrepaidInfo(isMadeira);
        }
        ViewDataBinding.executeBindingsOn(mDataNote);
    }
}
