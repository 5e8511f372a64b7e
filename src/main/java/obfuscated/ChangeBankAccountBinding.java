/*
 * Binds the change-bank-account screen to its view model in both directions. The constructor looks
 * up four views. A model set through setViewModel or setVariable marks bit 0x10 and asks for a
 * rebind. executeBindings then takes the dirty bits, registers five StateFlows under local ids 0
 * to 4, and copies their values into the views. onFieldChange marks the bit of whichever of those
 * flows changed, so the next rebind redraws. The listeners attached in executeBindings send the
 * user's edits back to the model. All of this shares dirtyFlags, which is only touched inside
 * synchronized(this).
 */
package obfuscated;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBindingKtx;
import de.talvovio.ja.R;
import de.talvovio.meincongstar.features.changebankaccount.ChangeBankAccountViewModel;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Binding of the change_bank_account layout, in the form of LoginBinding: it keeps the views the
 * screen uses (the app's DataBinderMapperImpl builds it for the tag "layout/change_bank_account_0"),
 * writes the typed IBAN and the SEPA consent to the view model and shows them with their error messages.
 */
public class ChangeBankAccountBinding extends FlagsBinding {
  /** The data-binding id of the viewModel variable. */
  private static final int VARIABLE_VIEW_MODEL = 10;

  @NonNull
  public final Toolbar changeBankAccountToolbar;
  @NonNull
  public final EditText changeBankAccountIbanValue;
  @NonNull
  public final AppCompatCheckBox changeBankAccountTermsAcceptSepa;
  @NonNull
  public final TextView changeBankAccountHolderName;

  @Bindable
  protected ChangeBankAccountViewModel mViewModel;

  public ChangeBankAccountBinding(DataBindingComponent bindingComponent, View root) {
    // The 5 equals the number of local field ids (0 to 4) that executeBindings registers. 0x20 is
    // the bit that the listener check in executeBindings tests together with the model bit 0x10.
    super(bindingComponent, root, 5, 0x20L);
    this.changeBankAccountToolbar = root.findViewById(R.id.change_bank_account_toolbar);
    this.changeBankAccountIbanValue = root.findViewById(R.id.change_bank_account_iban_value);
    this.changeBankAccountTermsAcceptSepa = root.findViewById(R.id.change_bank_account_terms_accept_sepa);
    this.changeBankAccountHolderName = root.findViewById(R.id.change_bank_account_holder_name);
    // The root is tagged only after every view field is assigned.
    setRootTag(root);
  }

  @NonNull
  public static ChangeBankAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and attachToParent false, the inflated root is not attached to any view
    // group.
    return DataBindingUtil.inflate(inflater, R.layout.change_bank_account, null, false);
  }

  @NonNull
  public static ChangeBankAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.change_bank_account, parent, attachToParent);
  }

  public void setViewModel(@Nullable ChangeBankAccountViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      // Bit 0x10 falls inside the 0x30 mask, so the next executeBindings attaches listeners that
      // capture this new model.
      dirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(VARIABLE_VIEW_MODEL);
    requestRebind();
  }

  @Nullable
  public ChangeBankAccountViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any other id returns false, which tells the caller that this layout has no such variable.
    if (variableId == VARIABLE_VIEW_MODEL) {
      setViewModel((ChangeBankAccountViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Field 0 is the IBAN, 1 its error message, 2 the SEPA consent, 3 its error message, 4 the account holder.
    synchronized (this) {
      // For example, a change to field 2 (SEPA consent) sets bit 0x4. That bit lies outside 0x30,
      // so a value change redraws the views without replacing the listeners. Returning true asks
      // for a rebind.
      dirtyFlags |= 1L << localFieldId;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long flags;
    // The bits are read and cleared under the lock. A change that arrives while views are being
    // bound sets fresh bits for the following pass.
    synchronized (this) {
      flags = dirtyFlags;
      dirtyFlags = 0;
    }
    final ChangeBankAccountViewModel viewModel = mViewModel;
    if (viewModel == null) {
      // The flags are already cleared at this point, so with no model the views keep what they
      // showed.
      return;
    }
    StateFlow<String> iban = viewModel.getIbanState().getState();
    // The ids passed here must match the field mapping in onFieldChange.
    ViewDataBindingKtx.updateStateFlowRegistration(this, 0, iban);
    StateFlow<CharSequence> ibanError = viewModel.getIbanState().getErrorMessage();
    ViewDataBindingKtx.updateStateFlowRegistration(this, 1, ibanError);
    StateFlow<Boolean> sepaAccepted = viewModel.getSepaAccepted().getState();
    ViewDataBindingKtx.updateStateFlowRegistration(this, 2, sepaAccepted);
    StateFlow<CharSequence> sepaError = viewModel.getSepaAccepted().getErrorMessage();
    ViewDataBindingKtx.updateStateFlowRegistration(this, 3, sepaError);
    StateFlow<String> holder = viewModel.getCustomerName();
    ViewDataBindingKtx.updateStateFlowRegistration(this, 4, holder);
    this.changeBankAccountHolderName.setText(holder.getValue());
    // The IBAN watcher writes typed text into the model, so the model's value comes back here on
    // the next rebind.
    TextBindingAdapter.setTextIfChanged(this.changeBankAccountIbanValue, iban.getValue());
    // A null message from the flow clears the error shown on the field.
    this.changeBankAccountIbanValue.setError(ibanError.getValue());
    BooleanBindingAdapter.setChecked(this.changeBankAccountTermsAcceptSepa, sepaAccepted.getValue());
    this.changeBankAccountTermsAcceptSepa.setError(sepaError.getValue());
    // The listeners are wired when the model is set or on a full rebind.
    if ((flags & 0x30L) != 0) {
      // The lambdas capture this pass's viewModel local. That is why a model swap must set 0x10
      // before they are replaced.
      TextBindingAdapter.setTextWatcher(this.changeBankAccountIbanValue, null,
          () -> viewModel.getIbanState().update(String.valueOf(this.changeBankAccountIbanValue.getText())));
      this.changeBankAccountTermsAcceptSepa.setOnCheckedChangeListener(
          (button, checked) -> viewModel.getSepaAccepted().update(checked));
    }
  }
}
