/*
 * Binds a mixer-bars layout to a MixerBarsViewModel. Three included mixer_bar bindings each get
 * one bar (telephony, SMS or data), and a turbo row (image, label and switch) shows the data bar's
 * turbo state. setViewModel, invalidateAll and observed LiveData changes only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits, re-reads
 * only the values they cover, updates only the views they touch and then runs the included
 * bindings. The two listeners are attached on a full rebind and look up the data bar again through
 * the current view model each time they fire.
 */
package de.talvovio.meincongstar.databinding;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.options.mars.OptionGroupType;
import de.talvovio.meincongstar.features.options.mixer.MixerBars;
import de.talvovio.meincongstar.features.options.mixer.MixerBarsViewModel;
import de.talvovio.meincongstar.features.options.mixer.TurboSwitch;
import de.talvovio.meincongstar.generated.callback.OnCheckedChangeListener;
import de.talvovio.meincongstar.generated.callback.OnClickListener;
import de.talvovio.meincongstar.shared.ui.databinding.DataBindingAdapters;
import de.talvovio.meincongstar.shared.util.BindableField;

public class MixerBarsBindingImpl extends MixerBarsBinding implements OnClickListener.Listener, OnCheckedChangeListener.Listener {

    /**
     * Describes the layouts included in the view at binding index 0: three mixer_bar layouts,
     * which mapBindings places at indices 4, 5 and 6 of the bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null, so mapBindings looks up no view by resource id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // one bit per observed field and variable, 0x100 forces the initial full rebind
    private long mDirtyFlags = -1L;
    /**
     * Checked-change listener for the turbo switch, created with this binding as its listener and
     * source id 1; it is attached in executeBindings only on a full rebind.
     */
    @Nullable
    private final CompoundButton.OnCheckedChangeListener mCallback4;
    /**
     * Click listener for the turbo label, source id 2, attached together with mCallback4; neither
     * callback method here reads the source id.
     */
    @Nullable
    private final View.OnClickListener mCallback3;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[]{"mixer_bar", "mixer_bar", "mixer_bar"}, new int[]{4, 5, 6}, new int[]{R.layout.mixer_bar, R.layout.mixer_bar, R.layout.mixer_bar});
        sViewsWithIds = null;
    }


    public MixerBarsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 7 entries: index 0 is the root, 1 the switch, 2 the image, 3 the
        // label and 4 to 6 the included bar bindings.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private MixerBarsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The included bindings are passed in the order 6, 5, 4, the reverse of their indices.
        super(bindingComponent, root, 7
                , (MixerBarBinding) bindings[6]
                , (MixerBarBinding) bindings[5]
                , (MixerBarBinding) bindings[4]
                , (RelativeLayout) bindings[0]
                , (ImageView) bindings[2]
                , (TextView) bindings[3]
                , (TurboSwitch) bindings[1]
        );
        // The tags on these views only let mapBindings find them, so they are cleared once the
        // views are held in fields.
        this.mixerBarsLayout.setTag(null);
        this.turboImage.setTag(null);
        this.turboLabel.setTag(null);
        this.turboSwitch.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new OnCheckedChangeListener(this, 1);
        mCallback3 = new OnClickListener(this, 2);
        // Marks everything dirty and schedules the first pass, which is also the pass that
        // attaches the listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this binding's own bits under the same lock that guards every write to
        // mDirtyFlags, then asks each included binding, so a pending change in any one bar also
        // returns true.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mixerBarTelephony.hasPendingBindings()) {
            return true;
        }
        if (mixerBarSms.hasPendingBindings()) {
            return true;
        }
        if (mixerBarData.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x100 is part of every mask in executeBindings, so this one
            // bit makes every block run and covers any bits set earlier.
            mDirtyFlags = 0x100L;
        }
        // The included bindings are invalidated too, so a full rebind also reaches the bars' own
        // views.
        mixerBarTelephony.invalidateAll();
        mixerBarSms.invalidateAll();
        mixerBarData.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by the local id an observed object was registered under (executeBindings
        // registers ids 0, 1, 4 and 6); an unknown id returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onMixerBarsFieldChanged((BindableField<MixerBars>) object, fieldId);
            case 1 :
                return onBarsLiveDataChanged((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onBarTwoChanged((MixerBarBinding) object, fieldId);
            case 3 :
                return onBarThreeChanged((MixerBarBinding) object, fieldId);
            case 4 :
                return onSecondFlagLiveDataChanged((LiveData<Boolean>) object, fieldId);
            case 5 :
                return onBarFiveChanged((MixerBarBinding) object, fieldId);
            case 6 :
                return onInfoTextLiveDataChanged((LiveData<Spanned>) object, fieldId);
        }
        return false;
    }
    private boolean onMixerBarsFieldChanged(BindableField<MixerBars> MixerBars, int fieldId) {
        // Only fieldId 0, a change of the whole observed value, counts; any other id leaves the
        // flags untouched and returns false. The handlers below follow the same pattern, each with
        // its own bit.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onBarsLiveDataChanged(LiveData<Boolean> bars, int fieldId) {
        // Bit 0x2 stands for the data bar's can-select LiveData, registered at id 1; it feeds only
        // the switch's enabled state.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onBarTwoChanged(MixerBarBinding BarTwo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onBarThreeChanged(MixerBarBinding BarThree, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onSecondFlagLiveDataChanged(LiveData<Boolean> secondFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    // Bit 0x10 stands for the turbo-selected LiveData at id 4, read only by the
                    // block that sets the switch's checked state.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onBarFiveChanged(MixerBarBinding BarFive, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onInfoTextLiveDataChanged(LiveData<Spanned> infoText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    // Bit 0x40 stands for the display-text LiveData at id 6, which drives the
                    // turbo label's text.
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The owner is passed on to every included binding, so their LiveData observation follows
        // the same lifecycle as this binding's.
        super.setLifecycleOwner(lifecycleOwner);
        mixerBarTelephony.setLifecycleOwner(lifecycleOwner);
        mixerBarSms.setLifecycleOwner(lifecycleOwner);
        mixerBarData.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id other than 10, so the caller can tell the variable does not
        // belong to this layout.
        boolean variableSet = true;
        // 10 is the id of the viewModel variable
        if (10 == variableId) {
            setViewModel((MixerBarsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MixerBarsViewModel ViewModel) {
        // Bit 0x80 makes every block in executeBindings re-read the bars from the new view model.
        // With null, the next pass sets the bars, text, enabled and checked values to null and the
        // image and color to 0, and it hides the switch.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        // Notifies observers that the viewModel property changed, then schedules executeBindings
        // instead of binding at once.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Reads the field into a local once. Any null link in the chain ends the click with no
        // effect, and the data bar is looked up here rather than cached, so the click acts on
        // whatever bar is current at that moment.
        MixerBarsViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            LiveData<MixerBars> barsData = viewModel.getBars();
            if (barsData != null) {
                MixerBars bars = barsData.getValue();
                if (bars != null) {
                    MixerBars.Bar bar = bars.getBarFor(OptionGroupType.DATA);
                    if (bar != null) {
                        bar.showInfo(getRoot().getContext());
                    }
                }
            }
        }
    }

    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId, CompoundButton callbackArg_0, boolean isChecked) {
        // Uses the same lookup as the click: the new checked state goes to the data bar found now
        // and is dropped if the view model, the bars LiveData, its value or the data bar is
        // missing.
        MixerBarsViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            LiveData<MixerBars> barsData = viewModel.getBars();
            if (barsData != null) {
                MixerBars bars = barsData.getValue();
                if (bars != null) {
                    MixerBars.Bar bar = bars.getBarFor(OptionGroupType.DATA);
                    if (bar != null) {
                        bar.onTurboCheckedChanged(isChecked);
                    }
                }
            }
        }
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the bits in one locked step; a change that arrives during this pass
        // sets fresh bits and schedules another pass, so it is not lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MixerBarsViewModel viewModel = this.viewModel;
        MixerBars.Bar telephonyBar;
        MixerBars.Bar smsBar;
        MixerBars.Bar dataBar;
        Boolean canSelect;
        Boolean turboSelected;
        Spanned displayText;
        int mainColor;
        int turboIcon;

        // 0x1d3 is the union of every bit whose block needs the bars: 0x1, 0x2, 0x10, 0x40, 0x80
        // and 0x100. Each write mask below is a subset of it, so when it fails nothing is written
        // and only the included bindings run.
        if ((dirtyFlags & 0x1d3L) != 0) {
            LiveData<MixerBars> barsData;
            if (viewModel != null) {
                barsData = viewModel.getBars();
            } else {
                barsData = null;
            }
            // Keeps the bars LiveData observed at id 0 and switches to the new instance after a
            // view model change; null drops the old registration.
            updateLiveDataRegistration(0, barsData);
            MixerBars bars;
            if (barsData != null) {
                // getValue is null until a first value is set; then every bar is null and every
                // derived int is 0.
                bars = barsData.getValue();
            } else {
                bars = null;
            }
            // 0x181 covers a full rebind, a new view model or new bars: only then are the bars
            // handed out and the turbo image and color rebuilt. For example, when only
            // turbo-selected changes, dirtyFlags is 0x10, barFlags is 0 and the bars stay
            // untouched.
            long barFlags = dirtyFlags & 0x181L;
            if (barFlags != 0 && bars != null) {
                telephonyBar = bars.getBarFor(OptionGroupType.TELEPHONY);
                smsBar = bars.getBarFor(OptionGroupType.SMS);
            } else {
                telephonyBar = null;
                smsBar = null;
            }
            // The data bar is looked up whenever bars exist, regardless of barFlags, because the
            // three LiveData blocks below all read it.
            if (bars != null) {
                dataBar = bars.getBarFor(OptionGroupType.DATA);
            } else {
                dataBar = null;
            }
            // 0x183 adds 0x2 to the bar mask, so can-select is re-read and re-registered when it
            // changed itself or when the data bar may have been replaced.
            if ((dirtyFlags & 0x183L) != 0) {
                LiveData<Boolean> canSelectData;
                if (dataBar != null) {
                    canSelectData = dataBar.getCanSelect();
                } else {
                    canSelectData = null;
                }
                updateLiveDataRegistration(1, canSelectData);
                if (canSelectData != null) {
                    canSelect = canSelectData.getValue();
                } else {
                    canSelect = null;
                }
            } else {
                canSelect = null;
            }
            // Without a data bar or a turbo, turboIcon stays 0; the switch is then hidden and the
            // image gets resource 0.
            if (barFlags != 0) {
                MixerBars.Turbo turbo;
                if (dataBar != null) {
                    mainColor = dataBar.getMainColor();
                    turbo = dataBar.getTurbo();
                } else {
                    turbo = null;
                    mainColor = 0;
                }
                if (turbo != null) {
                    turboIcon = turbo.getIcon();
                } else {
                    turboIcon = 0;
                }
            } else {
                mainColor = 0;
                turboIcon = 0;
            }
            if ((dirtyFlags & 0x191L) != 0) {
                LiveData<Boolean> turboSelectedData;
                if (dataBar != null) {
                    turboSelectedData = dataBar.getTurboSelected();
                } else {
                    turboSelectedData = null;
                }
                updateLiveDataRegistration(4, turboSelectedData);
                if (turboSelectedData != null) {
                    turboSelected = turboSelectedData.getValue();
                } else {
                    turboSelected = null;
                }
            } else {
                turboSelected = null;
            }
            if ((dirtyFlags & 0x1c1L) != 0) {
                LiveData<Spanned> infoText;
                if (dataBar != null) {
                    infoText = dataBar.getDisplayText();
                } else {
                    infoText = null;
                }
                updateLiveDataRegistration(6, infoText);
                if (infoText != null) {
                    displayText = infoText.getValue();
                } else {
                    displayText = null;
                }
            } else {
                displayText = null;
            }
        } else {
            dataBar = null;
            telephonyBar = null;
            smsBar = null;
            turboSelected = null;
            displayText = null;
            canSelect = null;
            mainColor = 0;
            turboIcon = 0;
        }
        if ((dirtyFlags & 0x181L) != 0) {
            mixerBarData.setBar(dataBar);
            mixerBarSms.setBar(smsBar);
            mixerBarTelephony.setBar(telephonyBar);
            DataBindingAdapters.setImageResource(this.turboImage, turboIcon);
            this.turboSwitch.setMainColor(mainColor);
            // the turbo switch only for a data bar with turbo options (their logo)
            this.turboSwitch.setVisibility(turboIcon == 0 ? android.view.View.GONE : android.view.View.VISIBLE);
        }
        // Listeners are attached only under 0x100, so a new view model does not reattach them.
        if ((dirtyFlags & 0x100L) != 0) {
            this.turboLabel.setOnClickListener(mCallback3);
            // No inverse-binding listener is passed, so user toggles reach the model only through
            // mCallback4.
            CompoundButtonBindingAdapter.setListeners(this.turboSwitch, mCallback4, null);
        }
        if ((dirtyFlags & 0x1c1L) != 0) {
            TextViewBindingAdapter.setText(this.turboLabel, displayText);
        }
        if ((dirtyFlags & 0x183L) != 0) {
            DataBindingAdapters.setSwitchEnabled(this.turboSwitch, canSelect);
        }
        if ((dirtyFlags & 0x191L) != 0) {
            this.turboSwitch.setCheckedFromModelChange(turboSelected);
        }
        // The included bindings run last, after setBar above, so they apply the new bars within
        // this same pass.
        ViewDataBinding.executeBindingsOn(mixerBarTelephony);
        ViewDataBinding.executeBindingsOn(mixerBarSms);
        ViewDataBinding.executeBindingsOn(mixerBarData);
    }
}
