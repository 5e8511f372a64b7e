/*
 * Connects the add-bank-account top-up layout to its view model through Android data binding. The
 * constructor maps the inflated views, installs two-way callbacks for the IBAN text and the
 * consent checkbox, and ends with invalidateAll so the first executeBindings pass sets everything.
 * Each observed state flow is registered under a local id from 0 to 9. A change in flow N reaches
 * onFieldChange, which sets bit N of dirtyFlags and returns true so ViewDataBinding requests a
 * rebind. executeBindings takes and clears the flags under the lock, reads only the flows whose
 * bits are set and updates only the views those bits drive, while clicks come back through onClick
 * by listener id and call into the view model.
 */
package obfuscated;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;

import de.talvovio.ja.R;
import de.talvovio.meincongstar.shared.ui.customviews.MoreDetailButton;
import de.talvovio.meincongstar.core.ui.databinding.DataBindingAdapters;
import de.talvovio.meincongstar.core.util.MutableDelegateStateFlow;
import de.talvovio.meincongstar.features.topup.addbankaccount.BankAccountDetailInformation;
import de.talvovio.meincongstar.features.topup.addbankaccount.TopUpAddBankAccountViewModel;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

/**
 * The view fields and the viewModel field come from BaseTopUpAddBankAccountBinding. This class
 * acts as the click target for the four BindingListeners.
 */
public final class TopUpAddBankAccountBinding extends BaseTopUpAddBankAccountBinding implements BindingListeners.ClickListener {
    /**
     * Places views that have no bindings at slots 14 to 19 of the 20-entry array mapBindings
     * fills. Slot 14, the toolbar, goes to the superclass, and slots 15 to 19 are located but
     * never stored.
     */
    public static final SparseIntArray ids;
    /**
     * The id given to each forwarder matches a case in onClick: 1 opens the account-holder dialog,
     * 2 the contact URL, 3 toggles consent and 4 submits.
     */
    public final BindingListeners holderInfoListener;
    public final BindingListeners contactListener;
    public final BindingListeners checkboxListener;
    public final BindingListeners submitListener;
    /**
     * Two-way callbacks attached only in the full-rebind step of executeBindings. They read
     * this.viewModel each time they fire, so they do not need reattaching when the view model
     * changes.
     */
    public final ValueChangeCallback ibanListener;
    public final ValueChangeCallback checkedListener;
    // Bits 0-9 mark changed observed flows, 0x400 a new view model, 0x800 a full rebind.
    public long dirtyFlags;
    /**
     * Created on the first view-model-dirty pass that has a view model and then reused, with its
     * viewModel reassigned on every such pass.
     */
    public ViewModelToggleListener viewModelListener;

    /**
     * Inflates without a parent and without attaching, so the caller must add the returned
     * binding's root view itself.
     */
    public static TopUpAddBankAccountBinding inflate(final LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.top_up_add_bank_account, null, false);
    }

    public TopUpAddBankAccountBinding(
            final DataBindingComponent bindingComponent, final View root) {
        // mapBindings walks the root view and fills 20 slots, using ids for the views listed
        // there.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 20, null, TopUpAddBankAccountBinding.ids));
    }

    private TopUpAddBankAccountBinding(final DataBindingComponent bindingComponent,
                                       final View root, final Object[] array) {
        // Slot order is fixed by the layout. Slot 0 is the root LinearLayout, and slot 1 is an
        // inner LinearLayout whose tag is cleared but which is not kept.
        super(bindingComponent, root, (RelativeLayout) array[7], (LinearLayout) array[0],
                (Button) array[6], (TextView) array[3], (RelativeLayout) array[2],
                (TextInputLayout) array[4], (EditText) array[5], (Button) array[12],
                (ProgressBar) array[13], (BankAccountDetailInformation) array[11],
                (TextView) array[9], (MoreDetailButton) array[10], (AppCompatCheckBox) array[8],
                (Toolbar) array[14]);
        // Starts with every bit set. invalidateAll at the end of the constructor then replaces
        // this with the full-rebind bit 0x800 alone.
        this.dirtyFlags = -1L;
        // Writes the edited IBAN text back into ibanField.getState(). With no view model bound yet, or
        // with a missing field or state, the edit is dropped and no error is raised.
        this.ibanListener = new ValueChangeCallback() {
            @Override
            public final void onChange() {
                final String text = TextViewBindingAdapter.getTextString(TopUpAddBankAccountBinding.this.ibanEditText);
                final TopUpAddBankAccountViewModel viewModel = TopUpAddBankAccountBinding.this.viewModel;
                if (viewModel != null) {
                    final ValidatedState f = viewModel.getIbanField();
                    if (f != null) {
                        final MutableStateFlow state2 = f.getState();
                        if (state2 != null) {
                            state2.setValue(text);
                        }
                    }
                }
            }
        };
        // Writes the checkbox state back into consentField.getState(). Every missing link in the chain
        // makes it a silent no-op, as with the IBAN callback.
        this.checkedListener = new ValueChangeCallback() {
            @Override
            public final void onChange() {
                final boolean checked = TopUpAddBankAccountBinding.this.checkBox.isChecked();
                final TopUpAddBankAccountViewModel viewModel = TopUpAddBankAccountBinding.this.viewModel;
                if (viewModel != null) {
                    final ValidatedState g = viewModel.getConsentField();
                    if (g != null) {
                        final MutableStateFlow state2 = g.getState();
                        if (state2 != null) {
                            state2.setValue(checked);
                        }
                    }
                }
            }
        };
        // Clears the tags mapBindings used to find these views, including the unstored slot 1.
        this.checkboxContainer.setTag((Object) null);
        ((LinearLayout) array[1]).setTag((Object) null);
        this.rootLayout.setTag((Object) null);
        this.foreignIbanButton.setTag((Object) null);
        this.ibanLabel.setTag((Object) null);
        this.accountHolderContainer.setTag((Object) null);
        this.ibanInputLayout.setTag((Object) null);
        this.ibanEditText.setTag((Object) null);
        this.submitButton.setTag((Object) null);
        this.progressBar.setTag((Object) null);
        this.detailsInformation.setTag((Object) null);
        this.checkboxErrorTextView.setTag((Object) null);
        this.moreDetailButton.setTag((Object) null);
        this.checkBox.setTag((Object) null);
        // Stores this binding on the root under R.id.dataBinding so it can be found from the root
        // view.
        root.setTag(R.id.dataBinding, (Object) this);
        this.submitListener = new BindingListeners(this, 4);
        this.holderInfoListener = new BindingListeners(this, 1);
        this.contactListener = new BindingListeners(this, 2);
        this.checkboxListener = new BindingListeners(this, 3);
        // Must run last: it sets dirtyFlags to 0x800 and requests the first rebind, which attaches
        // the callbacks and listeners created above.
        this.invalidateAll();
    }

    static {
        (ids = new SparseIntArray()).put((int) R.id.top_up_add_bank_account_toolbar, 14);
        TopUpAddBankAccountBinding.ids.put((int) R.id.top_up_add_bank_account_holder, 15);
        TopUpAddBankAccountBinding.ids
                .put((int) R.id.top_up_add_bank_account_account_holder_info, 16);
        TopUpAddBankAccountBinding.ids.put((int) R.id.top_up_add_bank_account_input_label, 17);
        TopUpAddBankAccountBinding.ids.put((int) R.id.top_up_add_bank_account_terms_header, 18);
        TopUpAddBankAccountBinding.ids.put((int) R.id.top_up_add_bank_account_sepa_title, 19);
    }

    /**
     * Called by onFieldChange for the IBAN state flow (local id 0). Only change id 0, a plain
     * value change, sets bit 0x1. Any other id returns false, so no rebind is requested.
     */
    public final boolean markDirtyBit0(final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule for the foreign-IBAN link visibility flow, local id 1, bit 0x2.
     */
    public final boolean markDirtyBit1(final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule for the loading flow, local id 2, bit 0x4.
     */
    public final boolean markDirtyBit2(final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule for the IBAN label text flow, local id 3, bit 0x8.
     */
    public final boolean markDirtyBit3(final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule for the details-expanded flow, local id 4, bit 0x10.
     */
    public final boolean markDirtyBit4(final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule for the input-enabled flow, local id 5, bit 0x20.
     */
    public final boolean markDirtyBit5(final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule for the account-holder flow, local id 6, bit 0x40.
     */
    public final boolean markDirtyBit6(final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule for the IBAN error message flow, local id 7, bit 0x80.
     */
    public final boolean markDirtyBit7(final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule for the consent error message flow, local id 8, bit 0x100. Bit 0x200 for the
     * consent state is set inline in onFieldChange.
     */
    public final boolean markDirtyBit8(final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches the four BindingListeners by id. Each branch does nothing when no view model is
     * bound, and unknown ids fall to default with no effect.
     */
    @Override
    public final void onClick(final int n, final View view) {
        boolean b = false;
        switch (n) {
            default: {
                break;
            }
            case 4: {
                final TopUpAddBankAccountViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.submit();
                    return;
                }
                break;
            }
            // A tap on the consent row is ignored while loading. Otherwise it writes the opposite
            // of the current state through update: with the state false, b becomes true and
            // consent is set.
            case 3: {
                final TopUpAddBankAccountViewModel viewModel2 = this.viewModel;
                if (viewModel2 != null) {
                    final StateFlow loading = viewModel2.getLoading();
                    if (!(Boolean) loading.getValue()) {
                        final ValidatedState g = viewModel2.getConsentField();
                        if (!(Boolean) g.getState().getValue()) {
                            b = true;
                        }
                        g.update(b);
                        return;
                    }
                }
                break;
            }
            // A non-empty contact URL is posted as an OpenExternalUrl UI event. A null or empty
            // one is only logged, so the tap has no visible effect.
            case 2: {
                final TopUpAddBankAccountViewModel viewModel3 = this.viewModel;
                if (viewModel3 != null) {
                    final String s = (String) viewModel3.getContactUrl().getValue();
                    if (s != null && s.length() != 0) {
                        viewModel3.getUiEvent().setValue(new TopUpAddBankAccountViewModel.UiEvent.OpenExternalUrl(s));
                        return;
                    }
                    Logger2.INSTANCE.error(new IllegalStateException("Contact Acmetel url not available!"));
                    return;
                }
                break;
            }
            case 1: {
                final TopUpAddBankAccountViewModel viewModel4 = this.viewModel;
                if (viewModel4 != null) {
                    // tryEmit returns at once without suspending, and its boolean result is
                    // ignored here.
                    viewModel4.getShowDialog().tryEmit(TopUpAddBankAccountViewModel.ShowDialog.ACCOUNT_HOLDER);
                    return;
                }
                break;
            }
        }
    }

    /**
     * Works in two phases. First it reads each flow whose own bit, 0x400 or 0x800 is set,
     * re-registering its observer under the same local id so onFieldChange hears from the current
     * view model's flows. Then it pushes values into views under the same masks. Locals whose
     * masks are clear keep null or false, but those values are never applied, because each view
     * update is gated by the mask that computed it.
     */
    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags in one locked step means a flow change during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final TopUpAddBankAccountViewModel viewModel = this.viewModel;
        Flow checkboxErrorFlow;
        Boolean inputEnabled;
        String ibanLabelText;
        Boolean checked;
        Boolean foreignIbanVisible;
        String iban;
        Flow ibanFlow;
        CharSequence ibanError;
        boolean accountHolderVisible;
        boolean checkboxErrorVisible;
        CharSequence checkboxError;
        boolean detailsInfoExpanded;
        Boolean loading;
        ViewModelToggleListener viewModelListener;
        // 0xFFF covers bits 0 to 9 plus the view-model and full-rebind bits. When none of them is
        // set, every local takes its null or false default.
        if ((dirtyFlags & 0xFFFL) != 0x0L) {
            // This value is nonzero whenever a new view model was set or a full rebind is pending.
            // Several steps use it to refresh values that change only with the view model.
            final long viewModelDirty = dirtyFlags & 0xC00L;
            // With no view model the listener stays null, and that null is passed for
            // moreDetailButton in the second phase.
            if (viewModelDirty != 0x0L && viewModel != null) {
                viewModelListener = this.viewModelListener;
                if (viewModelListener == null) {
                    viewModelListener = new ViewModelToggleListener();
                    this.viewModelListener = viewModelListener;
                }
                viewModelListener.viewModel = viewModel;
            } else {
                viewModelListener = null;
            }
            // 0xC81 groups the two IBAN flows, bit 0x1 for the text and 0x80 for the error, so
            // ibanField is fetched once for both.
            if ((dirtyFlags & 0xC81L) != 0x0L) {
                ValidatedState ibanField;
                if (viewModel != null) {
                    ibanField = viewModel.getIbanField();
                } else {
                    ibanField = null;
                }
                if ((dirtyFlags & 0xC01L) != 0x0L) {
                    MutableStateFlow state2;
                    if (ibanField != null) {
                        state2 = ibanField.getState();
                    } else {
                        state2 = null;
                    }
                    // Re-registers local id 0 to the current state flow. A null flow removes the
                    // observer when there is no field.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 0, state2);
                    if (state2 != null) {
                        iban = (String) state2.getValue();
                    } else {
                        iban = null;
                    }
                } else {
                    iban = null;
                }
                if ((dirtyFlags & 0xC80L) != 0x0L) {
                    StateFlow errorState;
                    if (ibanField != null) {
                        errorState = ibanField.getErrorMessage();
                    } else {
                        errorState = null;
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 7, errorState);
                    if (errorState != null) {
                        ibanError = (CharSequence) errorState.getValue();
                    } else {
                        ibanError = null;
                    }
                } else {
                    ibanError = null;
                }
                // ibanFlow is read only on view-model or full rebinds. It is handed to
                // bindFlowText in the 0xC00 step below.
                if (viewModelDirty != 0x0L && ibanField != null) {
                    ibanFlow = ibanField.getValueFlow();
                } else {
                    ibanFlow = null;
                }
            } else {
                ibanError = null;
                ibanFlow = null;
                iban = null;
            }
            if ((dirtyFlags & 0xC02L) != 0x0L) {
                MutableDelegateStateFlow foreignIbanState;
                if (viewModel != null) {
                    foreignIbanState = viewModel.getForeignIbanLinkVisible();
                } else {
                    foreignIbanState = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, foreignIbanState);
                if (foreignIbanState != null) {
                    foreignIbanVisible = (Boolean) foreignIbanState.getValue();
                } else {
                    foreignIbanVisible = null;
                }
            } else {
                foreignIbanVisible = null;
            }
            if ((dirtyFlags & 0xC04L) != 0x0L) {
                StateFlow loadingState;
                if (viewModel != null) {
                    loadingState = viewModel.getLoading();
                } else {
                    loadingState = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, loadingState);
                if (loadingState != null) {
                    loading = (Boolean) loadingState.getValue();
                } else {
                    loading = null;
                }
            } else {
                loading = null;
            }
            if ((dirtyFlags & 0xC08L) != 0x0L) {
                de.talvovio.meincongstar.core.util.DerivedStateFlow labelState;
                if (viewModel != null) {
                    labelState = viewModel.getIbanLabelText();
                } else {
                    labelState = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, labelState);
                if (labelState != null) {
                    ibanLabelText = (String) labelState.getValue();
                } else {
                    ibanLabelText = null;
                }
            } else {
                ibanLabelText = null;
            }
            if ((dirtyFlags & 0xC10L) != 0x0L) {
                MutableDelegateStateFlow o;
                if (viewModel != null) {
                    o = viewModel.getDetailsExpanded();
                } else {
                    o = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, o);
                // safeUnbox turns a missing flow or a null value into false, so the details
                // container is hidden in that case.
                detailsInfoExpanded = ViewDataBinding.safeUnbox(o != null ? (Boolean) o.getValue() : null);
            } else {
                detailsInfoExpanded = false;
            }
            // 0xF00 covers both consent flows, 0x100 for the error message and 0x200 for the
            // checked state, so the consent field is fetched once.
            if ((dirtyFlags & 0xF00L) != 0x0L) {
                ValidatedState checkboxField;
                if (viewModel != null) {
                    checkboxField = viewModel.getConsentField();
                } else {
                    checkboxField = null;
                }
                // The consent field's value flow is bound to checkboxErrorTextView, not to the
                // checkbox.
                checkboxErrorFlow = viewModelDirty != 0x0L && checkboxField != null ? checkboxField.getValueFlow() : null;
                if ((dirtyFlags & 0xD00L) != 0x0L) {
                    StateFlow errorState;
                    if (checkboxField != null) {
                        errorState = checkboxField.getErrorMessage();
                    } else {
                        errorState = null;
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 8, errorState);
                    if (errorState != null) {
                        checkboxError = (CharSequence) errorState.getValue();
                    } else {
                        checkboxError = null;
                    }
                    // The error view is shown exactly when an error message is present.
                    checkboxErrorVisible = checkboxError != null;
                } else {
                    checkboxError = null;
                    checkboxErrorVisible = false;
                }
                if ((dirtyFlags & 0xE00L) != 0x0L) {
                    MutableStateFlow state3;
                    if (checkboxField != null) {
                        state3 = checkboxField.getState();
                    } else {
                        state3 = null;
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 9, state3);
                    if (state3 != null) {
                        checked = (Boolean) state3.getValue();
                    } else {
                        checked = null;
                    }
                } else {
                    checked = null;
                }
            } else {
                checked = null;
                checkboxErrorVisible = false;
                checkboxErrorFlow = null;
                checkboxError = null;
            }
            if ((dirtyFlags & 0xC20L) != 0x0L) {
                de.talvovio.meincongstar.core.util.DerivedStateFlow enabledState;
                if (viewModel != null) {
                    enabledState = viewModel.getInputEnabled();
                } else {
                    enabledState = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 5, enabledState);
                if (enabledState != null) {
                    inputEnabled = (Boolean) enabledState.getValue();
                } else {
                    inputEnabled = null;
                }
            } else {
                inputEnabled = null;
            }
            if ((dirtyFlags & 0xC40L) != 0x0L) {
                de.talvovio.meincongstar.core.util.DerivedStateFlow accountHolder;
                if (viewModel != null) {
                    accountHolder = viewModel.getAccountHolderState();
                } else {
                    accountHolder = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 6, accountHolder);
                // Only presence matters: any non-null account-holder value makes the container
                // visible, whatever it holds.
                accountHolderVisible = (accountHolder != null ? accountHolder.getValue() : null) != null;
            } else {
                accountHolderVisible = false;
            }
        } else {
            checkboxError = null;
            inputEnabled = null;
            ibanError = null;
            checkboxErrorFlow = null;
            accountHolderVisible = false;
            checkboxErrorVisible = false;
            viewModelListener = null;
            ibanFlow = null;
            iban = null;
            foreignIbanVisible = null;
            loading = null;
            detailsInfoExpanded = false;
            ibanLabelText = null;
            checked = null;
        }
        // Only a full rebind attaches the click wrappers, the text watcher and the checkbox
        // listener. A new view model alone (0x400) leaves them in place.
        if ((dirtyFlags & 0x800L) != 0x0L) {
            DataBindingAdapters.setClickListenerWrapped(this.checkboxContainer, this.checkboxListener);
            DataBindingAdapters.setClickListenerWrapped(this.foreignIbanButton, this.contactListener);
            // Icon, tint and label come from fixed resources, so they are set only on full
            // rebinds.
            DataBindingAdapters.setButtonIconText(this.foreignIbanButton, R.drawable.ic_external_tintable, R.color.secondary, this.foreignIbanButton.getResources().getString(R.string.bank_account_use_foreign_iban_link));
            DataBindingAdapters.setClickListenerWrapped(this.accountHolderContainer, this.holderInfoListener);
            // ibanListener is the only non-null callback given, so edits flow back into the IBAN
            // state, set bit 0x1 and return through the setText step below.
            TextBindingAdapter.setTextWatcher(this.ibanEditText, null, this.ibanListener);
            DataBindingAdapters.setClickListenerWrapped(this.submitButton, this.submitListener);
            CompoundButtonBindingAdapter.setListeners(this.checkBox, null, this.checkedListener);
        }
        if ((dirtyFlags & 0xC02L) != 0x0L) {
            BooleanBindingAdapter.setVisible(this.foreignIbanButton, BooleanConverter.convert(foreignIbanVisible));
        }
        if ((dirtyFlags & 0xC08L) != 0x0L) {
            TextViewBindingAdapter.setText(this.ibanLabel, ibanLabelText);
        }
        if ((dirtyFlags & 0xC40L) != 0x0L) {
            BooleanBindingAdapter.setVisible(this.accountHolderContainer, BooleanConverter.convert(accountHolderVisible));
        }
        if ((dirtyFlags & 0xC80L) != 0x0L) {
            this.ibanInputLayout.setError(ibanError);
        }
        if ((dirtyFlags & 0xC20L) != 0x0L) {
            // One value drives three views: it enables the IBAN field and the checkbox and sets
            // the submit button's visibility.
            BooleanBindingAdapter.setEnabled(this.ibanEditText, inputEnabled);
            BooleanBindingAdapter.setVisible(this.submitButton, BooleanConverter.convert(inputEnabled));
            BooleanBindingAdapter.setEnabled(this.checkBox, inputEnabled);
        }
        // Example: typing sets only bit 0x1. Both 0xC81 and 0xC01 match, so the state is re-read
        // and only this setText runs, while the error and flow steps stay skipped.
        // TextViewBindingAdapter.setText skips text that is already equal.
        if ((dirtyFlags & 0xC01L) != 0x0L) {
            TextViewBindingAdapter.setText(this.ibanEditText, iban);
        }
        // Runs only on a new view model or a full rebind. With no view model, null flows and a
        // null listener are passed.
        if ((dirtyFlags & 0xC00L) != 0x0L) {
            DataBindingAdapters.bindFlowText(this.ibanEditText, ibanFlow);
            DataBindingAdapters.bindFlowText(this.checkboxErrorTextView, checkboxErrorFlow);
            DataBindingAdapters.setClickListenerWrapped((View) this.moreDetailButton, (View.OnClickListener) viewModelListener);
        }
        if ((dirtyFlags & 0xC04L) != 0x0L) {
            BooleanBindingAdapter.setVisible(this.progressBar, BooleanConverter.convert(loading));
        }
        if ((dirtyFlags & 0xC10L) != 0x0L) {
            this.detailsInformation.setShowDetailsContainer(detailsInfoExpanded);
        }
        // Text and visibility are set together, so a cleared error both empties and hides the
        // view.
        if ((dirtyFlags & 0xD00L) != 0x0L) {
            TextViewBindingAdapter.setText(this.checkboxErrorTextView, checkboxError);
            BooleanBindingAdapter.setVisible(this.checkboxErrorTextView, checkboxErrorVisible);
        }
        // Example: a consent change sets bit 0x200. It matches 0xF00 and 0xE00 but not 0xD00, so
        // only the checked state is pushed here.
        if ((dirtyFlags & 0xE00L) != 0x0L) {
            BooleanBindingAdapter.setChecked(this.checkBox, checked);
        }
    }

    /**
     * Any set bit counts as pending, including the 0x800 left by invalidateAll.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    /**
     * Replaces the flags with 0x800 rather than adding to them. Every view-update mask includes
     * 0x800, and 0x800 also counts as view-model dirty within 0xC00, so the next pass rereads and
     * reapplies everything.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2048L;
        }
        this.requestRebind();
    }

    /**
     * n is the local id given to updateStateFlowRegistration and matches dirty bit 1 << n. n2 is
     * the change id, and only 0 marks the bit. The casts to each flow type have no other effect.
     */
    @Override
    protected final boolean onFieldChange(final int n, final Object o, final int n2) {
        switch (n) {
            default: {
                return false;
            }
            // Id 9, the consent state, is handled inline with bit 0x200 instead of through a
            // helper.
            case 9: {
                final MutableStateFlow flow = (MutableStateFlow) o;
                boolean changed = false;
                if (n2 == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x200L;
                        changed = true;
                    }
                }
                return changed;
            }
            case 8: {
                final StateFlow value = (StateFlow) o;
                return this.markDirtyBit8(n2);
            }
            case 7: {
                final StateFlow value = (StateFlow) o;
                return this.markDirtyBit7(n2);
            }
            case 6: {
                final StateFlow value = (StateFlow) o;
                return this.markDirtyBit6(n2);
            }
            case 5: {
                final StateFlow value = (StateFlow) o;
                return this.markDirtyBit5(n2);
            }
            case 4: {
                final MutableStateFlow flow = (MutableStateFlow) o;
                return this.markDirtyBit4(n2);
            }
            case 3: {
                final StateFlow value = (StateFlow) o;
                return this.markDirtyBit3(n2);
            }
            case 2: {
                final MutableStateFlow flow = (MutableStateFlow) o;
                return this.markDirtyBit2(n2);
            }
            case 1: {
                final MutableStateFlow flow = (MutableStateFlow) o;
                return this.markDirtyBit1(n2);
            }
            case 0: {
                final MutableStateFlow flow = (MutableStateFlow) o;
                return this.markDirtyBit0(n2);
            }
        }
    }

    @Override
    public final boolean setVariable(final int n, final Object viewModel) {
        // Variable id 5 is the view model. Any other id is refused with false, and a value of
        // another type fails the cast.
        if (5 == n) {
            this.setViewModel((TopUpAddBankAccountViewModel) viewModel);
            return true;
        }
        return false;
    }

    /**
     * Marks 0x400, not 0x800, so the listeners attached once stay in place while every flow is
     * re-registered against the new model. notifyPropertyChanged(5) informs observers of this
     * binding, and requestRebind schedules executeBindings.
     */
    @Override
    public final void setViewModel(final TopUpAddBankAccountViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x400L;
        }
        this.notifyPropertyChanged(5);
        this.requestRebind();
    }

    /**
     * executeBindings sets viewModel before the listener is attached to moreDetailButton. A click
     * toggles the button's own state and inverts detailsExpanded, whose change sets bit 0x10 and
     * reaches detailsInformation on the next pass. The view cast assumes the listener is used only
     * on a MoreDetailButton.
     */
    public static final class ViewModelToggleListener implements View.OnClickListener
    {
        public TopUpAddBankAccountViewModel viewModel;

        @Override
        public final void onClick(final View view) {
            final TopUpAddBankAccountViewModel viewModel = this.viewModel;
            ((MoreDetailButton) view).toggle();
            final MutableDelegateStateFlow o = viewModel.getDetailsExpanded();
            o.setValue(!(Boolean) o.getValue());
        }
    }
}
