/*
 * Binds the add-SIM-card layout to an AddSimCardViewModel. Views are located once at construction,
 * and six state flows from the view model are observed. Each flow emission sets one dirty bit,
 * which executeBindings later reads to refresh only the matching views. Text typed into the serial
 * number, PIN and PUK fields goes back to the view model through three change callbacks. The help
 * icon runs the continue action and the scan button asks for the scanner. The constructor
 * invalidates everything, setViewModel marks the model bit, and each scheduled executeBindings
 * consumes and clears the bits.
 */
package obfuscated;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import de.talvovio.ja.R;
import de.talvovio.meincongstar.core.ui.MainActivity;
import de.talvovio.meincongstar.core.ui.databinding.DataBindingAdapters;
import de.talvovio.meincongstar.features.activatesim.AddSimCardViewModel;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

public final class AddSimCardBinding extends AddSimCardBindingBase implements BindingListeners.ClickListener {
    /**
     * Views that are found by id rather than by binding tag, mapped to their slot in the 13-entry
     * array that mapBindings fills; slot 10 becomes the toolbar, while slots 11 and 12 are located
     * but not kept by this class.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Slot 1 of the mapped views; each view-model pass sets its focusability in touch mode from
     * canScan.
     */
    public final RelativeLayout rootLayout;
    /**
     * Built with this binding and the id 1, and attached to the scan button only on passes with
     * the 0x80 bit; onClick below ignores the id.
     */
    public final BindingListeners callback;
    // Bits 0-5 mark the observed flows, 0x40 the view model and 0x80 the initial binding.
    public long dirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.add_sim_toolbar, 10);
        sViewsWithIds.put(R.id.add_sim_card_box_image, 11);
        sViewsWithIds.put(R.id.add_sim_description, 12);
    }

    /**
     * Inflates without a parent and without attaching, so the caller must add getRoot() to a
     * container itself.
     */
    public static AddSimCardBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.add_sim_card, null, false);
    }

    public AddSimCardBinding(DataBindingComponent component, View root) {
        // 13 is the number of slots mapBindings fills; views with binding expressions are found
        // through their tags, the rest through sViewsWithIds.
        this(component, root, ViewDataBinding.mapBindings(component, root, 13, null, sViewsWithIds));
    }

    private AddSimCardBinding(DataBindingComponent component, View root, Object[] data) {
        // Slots are cast to the widget types the base class expects, so the layout's views at
        // slots 2 to 10 must match these casts or construction fails with ClassCastException.
        super(component, root, (Button) data[8], (ImageView) data[2], (TextView) data[7], (EditText) data[4], (TextInputLayout) data[3], (EditText) data[6], (TextInputLayout) data[5], (Toolbar) data[10], (FloatingActionButton) data[9]);
        // The tags mapBindings used to locate views are cleared once the views are held in fields.
        this.helpIcon.setTag(null);
        this.simCardHeader.setTag(null);
        this.mboundView11.setTag(null);
        this.mboundView4.setTag(null);
        this.mboundView6.setTag(null);
        this.mboundView5.setTag(null);
        this.mboundView7.setTag(null);
        this.scanButton.setTag(null);
        ((ConstraintLayout) data[0]).setTag(null);
        this.rootLayout = (RelativeLayout) data[1];
        this.rootLayout.setTag(null);
        // Tagging the root with this binding lets DataBindingUtil find the binding from the view
        // later.
        root.setTag(R.id.dataBinding, this);
        this.callback = new BindingListeners(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x80 is part of every mask in executeBindings, so this
            // alone makes the next pass refresh every view, and it replaces the -1 the field
            // starts with.
            dirtyFlags = 128;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // Marks the binding dirty for the flow registered under localFieldId.
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match the ids passed to updateStateFlowRegistration: 0 PUK text, 1 serial number,
        // 2 PIN error, 3 SIM card image, 4 PIN text, 5 PUK error; each sets bit 1 << id, and
        // returning true lets the base class schedule a rebind.
        switch (localFieldId) {
            case 0:
                return onFlagFieldBit0(fieldId);
            case 1:
                return onFlagFieldBit1(fieldId);
            case 2:
                return onFlagFieldBit2(fieldId);
            case 3:
                return onFlagFieldBit3(fieldId);
            case 4:
                return onFlagFieldBit4(fieldId);
            case 5:
                // Only fieldId 0 dirties the binding; any other id returns false and schedules
                // nothing.
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x20L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    /**
     * Same rule as case 5, for slot 0; the helpers for slots 1 to 4 differ only in the bit they
     * set.
     */
    public final boolean onFlagFieldBit0(int arg) {
        if (arg == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onFlagFieldBit2(int arg) {
        if (arg == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onFlagFieldBit1(int arg) {
        if (arg == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onFlagFieldBit3(int arg) {
        if (arg == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    public final boolean onFlagFieldBit4(int arg) {
        if (arg == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        boolean flag = true;
        switch (variableId) {
            // Variable id 5 is the view model; false for any other id tells the caller the
            // variable was not consumed.
            case 5:
                setViewModel((AddSimCardViewModel) value);
                break;
            default:
                flag = false;
                break;
        }
        return flag;
    }

    @Override
    public final void setViewModel(AddSimCardViewModel viewModel) {
        // The field is written before the bit is set, so the pass the bit triggers sees the new
        // model.
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x40;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Bits are copied and cleared under the lock, so a flow that emits during this pass
            // sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Every value starts as null or false, so a pass with no view model pushes nulls and false
        // into the views.
        boolean bindViewModel = false;
        AddSimCardViewModel viewModel = mViewModel;
        String pukText = null;
        String serialNumber = null;
        MutableStateFlow simCardImageVL = null;
        Drawable simCardImage = null;
        Flow pinVL = null;
        boolean scanActive = false;
        CharSequence pinError = null;
        Flow pukVL = null;
        AddSimCardPukFocusListener pukFocusListener = null;
        CharSequence pukError = null;
        String pinText = null;
        ActionClickListener actionClickListener = null;
        AddSimCardPinFocusListener pinFocusListener = null;
        ValidatedState pinVS = null;
        MutableStateFlow pukTL = null;
        ValidatedState pukVS = null;
        MutableStateFlow pinTL = null;
        if ((dirtyFlags & 0xff) != 0) {

            // True only when the view model or initial bit is dirty and a model is set; it gates
            // the listeners and source flows, which are rebuilt only on such passes.
            bindViewModel = (((dirtyFlags & 0xc0) != 0) && (viewModel != null)) ? true : false;

            if (bindViewModel) {
                pukFocusListener = new AddSimCardPukFocusListener(viewModel);
                scanActive = viewModel.canScan(getRoot().getContext());

                // One ActionClickListener is reused across model changes; only its viewModel field
                // is repointed.
                if (this.clickListener == null) {
                    this.clickListener = new ActionClickListener();
                }
                actionClickListener = this.clickListener;
                actionClickListener.viewModel = viewModel;
                pinFocusListener = new AddSimCardPinFocusListener(viewModel);
            }

            if ((dirtyFlags & 0xc2) != 0) {
                MutableStateFlow sns = (viewModel != null) ? viewModel.getSerialNumberState() : null;
                // Slot 1 here must match case 1 in onFieldChange; with no model, a null flow is
                // registered for the slot.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, sns);
                if (sns != null) {
                    serialNumber = (String) sns.getValue();
                }
            }

            // Entered for the PIN error bit 0x04, the PIN text bit 0x10 or a full rebind bit;
            // pinVS is fetched even when only one of them changed.
            if ((dirtyFlags & 0xd4) != 0) {

                if ((viewModel != null)) {
                    pinVS = viewModel.getPinState();
                }

                if ((dirtyFlags & 0xc4) != 0) {

                    StateFlow pinErrorVl = (pinVS != null) ? pinVS.getErrorMessage() : null;
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 2, pinErrorVl);

                    if (pinErrorVl != null) {
                        pinError = (CharSequence) pinErrorVl.getValue();
                    }
                }

                // The PIN source flow is used only in the view-model section below, so it is
                // fetched only when bindViewModel holds.
                if ((bindViewModel) && (pinVS != null)) {
                    pinVL = pinVS.getSource();
                }

                if ((dirtyFlags & 0xd0) != 0) {

                    if (pinVS != null) {
                        pinTL = pinVS.getText();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 4, pinTL);

                    if (pinTL != null) {
                        pinText = (String) pinTL.getValue();
                    }
                }
            }

            if ((dirtyFlags & 0xc8) != 0) {

                if (viewModel != null) {
                    simCardImageVL = viewModel.getSimCardImageState();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, simCardImageVL);

                if (simCardImageVL != null) {
                    simCardImage = (Drawable) simCardImageVL.getValue();
                }
            }

            // Same layout as the PIN block, for the PUK: 0x01 is its text and 0x20 its error.
            if ((dirtyFlags & 0xe1) != 0) {

                if (viewModel != null) {
                    pukVS = viewModel.getPukState();
                }

                if ((dirtyFlags & 0xc1) != 0) {

                    if (pukVS != null) {
                        pukTL = pukVS.getText();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 0, pukTL);

                    if (pukTL != null) {
                        pukText = (String) pukTL.getValue();
                    }
                }

                if ((bindViewModel) && (pukVS != null)) {
                    pukVL = pukVS.getSource();
                }

                if ((dirtyFlags & 0xe0) != 0) {

                    StateFlow pukErrorVl = (pukVS != null) ? pukVS.getErrorMessage() : null;
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 5, pukErrorVl);

                    if (pukErrorVl != null) {
                        pukError = (CharSequence) pukErrorVl.getValue();
                    }
                }
            }
        }

        // Example: a PIN error emission sets only 0x04, so bindViewModel stays false and of the
        // updates below only the 0xc4 one runs, making setError on mboundView6 the whole pass.
        if ((dirtyFlags & 0xc0) != 0) {
            DataBindingAdapters.setClickListenerWrapped(this.helpIcon, actionClickListener);
            // With no model, null is passed here, which removes the focus listener.
            this.mboundView4.setOnFocusChangeListener(pinFocusListener);
            DataBindingAdapters.bindFlowText(this.mboundView4, pinVL);
            this.mboundView5.setOnFocusChangeListener(pukFocusListener);
            DataBindingAdapters.bindFlowText(this.mboundView5, pukVL);
            BooleanBindingAdapter.bind(this.scanButton, BooleanConverter.convert(scanActive));
            // scanActive drives both the scan button's adapter and whether the root layout can
            // take focus in touch mode.
            this.rootLayout.setFocusableInTouchMode(scanActive);
        }

        if ((dirtyFlags & 0xc8) != 0) DataBindingAdapters.setImageTint(this.simCardHeader, simCardImage, null);

        if ((dirtyFlags & 0xc2) != 0) TextBindingAdapter.setTextIfChanged(this.mboundView11, serialNumber);

        // Runs only when 0x80 is set, which invalidateAll sets; setViewModel alone does not
        // reinstall the watchers.
        if ((dirtyFlags & 0x80) != 0) {
            TextBindingAdapter.setTextWatcher(this.mboundView11, null, serialNumberTextCallback);
            TextBindingAdapter.setTextWatcher(this.mboundView4, null, pinTextCallback);
            TextBindingAdapter.setTextWatcher(this.mboundView5, null, pukTextCallback);
            DataBindingAdapters.setClickListenerWrapped(this.scanButton, callback);
        }

        // This is the flow-to-view half of the two-way text binding; the watchers installed above
        // carry the view-to-flow half.
        if ((dirtyFlags & 0xd0) != 0) TextBindingAdapter.setTextIfChanged(this.mboundView4, pinText);

        if ((dirtyFlags & 0xc4) != 0) this.mboundView6.setError(pinError);

        if ((dirtyFlags & 0xc1) != 0) TextBindingAdapter.setTextIfChanged(this.mboundView5, pukText);

        if ((dirtyFlags & 0xe0) != 0) this.mboundView7.setError(pukError);
    }

    /**
     * Copies the serial number field's text into the model's serial number flow, dropping it when
     * there is no model; a changed value emits on slot 1 and leads to a pass that writes the text
     * back.
     */
    public final ValueChangeCallback serialNumberTextCallback = new ValueChangeCallback() {
        @Override
        public final void onChange() {
            String ed1 = TextBindingAdapter.getTextString(AddSimCardBinding.this.mboundView11);
            AddSimCardViewModel vm = AddSimCardBinding.this.mViewModel;
            if (vm != null) {
                MutableStateFlow serialNumberState = vm.getSerialNumberState();
                if (serialNumberState != null) {
                    serialNumberState.setValue(ed1);
                }
            }
        }
    };
    /**
     * Same path for the PIN field into the PIN state's text flow, observed on slot 4.
     */
    public final ValueChangeCallback pinTextCallback = new ValueChangeCallback() {
        @Override
        public final void onChange() {
            String ed1 = TextBindingAdapter.getTextString(AddSimCardBinding.this.mboundView4);
            AddSimCardViewModel vm = AddSimCardBinding.this.mViewModel;
            if (vm != null) {
                ValidatedState pinState = vm.getPinState();
                if (pinState != null) {
                    MutableStateFlow text = pinState.getText();
                    if (text != null) {
                        text.setValue(ed1);
                    }
                }
            }
        }
    };
    /**
     * Same path for the PUK field into the PUK state's text flow, observed on slot 0.
     */
    public final ValueChangeCallback pukTextCallback = new ValueChangeCallback() {
        @Override
        public final void onChange() {
            String ed1 = TextBindingAdapter.getTextString(AddSimCardBinding.this.mboundView5);
            AddSimCardViewModel vm = AddSimCardBinding.this.mViewModel;
            if (vm != null) {
                ValidatedState pukState = vm.getPukState();
                if (pukState != null) {
                    MutableStateFlow text = pukState.getText();
                    if (text != null) {
                        text.setValue(ed1);
                    }
                }
            }
        }
    };

    @Override
    public final void onClick(int arg, View view) {
        AddSimCardViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.getNextActionState().setValue(AddSimCardViewModel.NextAction.SCANNER);
        }
    }

    /**
     * Created lazily in executeBindings and then kept for the binding's lifetime.
     */
    public AddSimCardBinding.ActionClickListener clickListener;

    public static final class ActionClickListener implements View.OnClickListener {
        public AddSimCardViewModel viewModel;

        @Override
        public final void onClick(View view) {
            // viewModel must have been assigned in executeBindings before a click, since it is
            // used without a null check.
            this.viewModel.onContinueClicked();
            // The keyboard is hidden only when the hosting activity is a MainActivity; otherwise
            // only the continue action runs.
            Activity found = ViewUtils.findActivity(view);
            MainActivity activity = found instanceof MainActivity ? (MainActivity) found : null;
            if (activity != null) {
                MsisdnUtils.hideKeyboard(activity);
            }
        }
    }

}
