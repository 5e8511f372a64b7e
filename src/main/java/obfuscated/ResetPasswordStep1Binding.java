/*
 * Connects the reset-password step-1 layout to its view model. The constructor looks up four
 * views, and setViewModel stores the model, marks it dirty and asks for a rebind. executeBindings
 * then subscribes to four state flows of the model (number and customer number, each with an error
 * message) and copies their values into the two text fields. Later emissions of those flows come
 * back through onFieldChange, which marks that field dirty so the next pass refreshes the views.
 * Text watchers and the button listener carry input back to the model.
 */
package obfuscated;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBindingKtx;
import de.talvovio.ja.R;
import de.talvovio.meincongstar.features.resetpassword.ResetPasswordStep1ViewModel;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Binding of the reset_password_step_1 layout, in the form of LoginBinding: it keeps the views the
 * screen uses (the app's DataBinderMapperImpl builds it for the tag
 * "layout/reset_password_step_1_0"), writes the typed number and customer number to the view model,
 * shows them with their error messages and requests the code by its button.
 */
public class ResetPasswordStep1Binding extends FlagsBinding {
  /** The data-binding id of the viewModel variable. */
  private static final int VARIABLE_VIEW_MODEL = 10;

  @NonNull
  public final EditText resetPasswordStep1MsisdnEditText;
  @NonNull
  public final EditText vanityNameTextField;
  @NonNull
  public final Toolbar resetPasswordStep1Toolbar;
  @NonNull
  public final View resetPasswordStep1Button;

  @Bindable
  protected ResetPasswordStep1ViewModel mViewModel;

  /**
   * The four views are looked up by id in root, so the layout must keep these ids; setRootTag
   * follows once all fields are assigned.
   */
  public ResetPasswordStep1Binding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 4, 0x20L);
    this.resetPasswordStep1MsisdnEditText = root.findViewById(R.id.reset_password_step_1_msisdn_edit_text);
    this.vanityNameTextField = root.findViewById(R.id.vanity_name_text_field);
    this.resetPasswordStep1Toolbar = root.findViewById(R.id.reset_password_step_1_toolbar);
    this.resetPasswordStep1Button = root.findViewById(R.id.reset_password_step_1_button);
    setRootTag(root);
  }

  @NonNull
  public static ResetPasswordStep1Binding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.reset_password_step_1, null, false);
  }

  @NonNull
  public static ResetPasswordStep1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.reset_password_step_1, parent, attachToParent);
  }

  public void setViewModel(@Nullable ResetPasswordStep1ViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      // Bit 0x10 lies above the four field bits 0x1 to 0x8 (1 << 0 to 1 << 3), so a new model is
      // told apart from flow changes and makes executeBindings rewire the listeners.
      dirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(VARIABLE_VIEW_MODEL);
    requestRebind();
  }

  @Nullable
  public ResetPasswordStep1ViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any other variable id is refused with false, telling the caller the variable does not belong
    // to this layout.
    if (variableId == VARIABLE_VIEW_MODEL) {
      setViewModel((ResetPasswordStep1ViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Field 0 is the number, 1 its error message, 2 the customer number, 3 its error message.
    synchronized (this) {
      // localFieldId is the index given to updateStateFlowRegistration; e.g. a new error message
      // for the customer number, field 3, sets 1 << 3 = 0x8.
      dirtyFlags |= 1L << localFieldId;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long flags;
    // Flags are read and cleared under the same lock the setters use, so a bit set during this
    // pass is kept for the next one.
    synchronized (this) {
      flags = dirtyFlags;
      dirtyFlags = 0;
    }
    final ResetPasswordStep1ViewModel viewModel = mViewModel;
    // With no model nothing is registered or written, and the views keep their last values.
    if (viewModel == null) {
      return;
    }
    StateFlow<String> msisdn = viewModel.getMsisdnInput().getState();
    // Registering on each pass ties later emissions of this flow to onFieldChange under id 0; the
    // ids 0 to 3 must match the fields listed there.
    ViewDataBindingKtx.updateStateFlowRegistration(this, 0, msisdn);
    StateFlow<CharSequence> msisdnError = viewModel.getMsisdnInput().getErrorMessage();
    ViewDataBindingKtx.updateStateFlowRegistration(this, 1, msisdnError);
    StateFlow<String> contractNumber = viewModel.getContractNumberInput().getState();
    ViewDataBindingKtx.updateStateFlowRegistration(this, 2, contractNumber);
    StateFlow<CharSequence> contractNumberError = viewModel.getContractNumberInput().getErrorMessage();
    ViewDataBindingKtx.updateStateFlowRegistration(this, 3, contractNumberError);
    // Values are written on every pass, whichever dirty bit caused it.
    TextBindingAdapter.setTextIfChanged(this.resetPasswordStep1MsisdnEditText, msisdn.getValue());
    this.resetPasswordStep1MsisdnEditText.setError(msisdnError.getValue());
    TextBindingAdapter.setTextIfChanged(this.vanityNameTextField, contractNumber.getValue());
    this.vanityNameTextField.setError(contractNumberError.getValue());
    // The listeners are wired when the model is set or on a full rebind.
    if ((flags & 0x30L) != 0) {
      // Mask 0x30 is 0x10 (model set) plus 0x20, the bit passed to the super constructor; passes
      // caused only by flow bits 0x1 to 0x8 leave the watchers in place.
      TextBindingAdapter.setTextWatcher(this.resetPasswordStep1MsisdnEditText, null,
          () -> viewModel.getMsisdnInput().update(String.valueOf(this.resetPasswordStep1MsisdnEditText.getText())));
      TextBindingAdapter.setTextWatcher(this.vanityNameTextField, null,
          () -> viewModel.getContractNumberInput().update(String.valueOf(this.vanityNameTextField.getText())));
      // The click uses the viewModel captured when the listeners were wired; a new model sets
      // 0x10, so this listener is replaced on the next pass.
      this.resetPasswordStep1Button.setOnClickListener(v -> viewModel.requestConfirmationCode());
    }
  }
}
