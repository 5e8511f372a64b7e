/*
 * Connects the reset-password step-3 layout to its view model. setViewModel stores the model,
 * marks it dirty and asks for a rebind. executeBindings subscribes to the new-password text, its
 * error message and the submit-enabled flag, and writes them to the password field, the rules view
 * and the button. Later emissions come back through onFieldChange, which marks the field dirty for
 * the next pass. The text watcher sends typed text to the model, and the button calls
 * setNewPassword on it.
 */
package obfuscated;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBindingKtx;
import de.talvovio.ja.R;
import de.talvovio.meincongstar.core.ui.customviews.PasswordEditText;
import de.talvovio.meincongstar.features.resetpassword.ResetPasswordStep3ViewModel;
import de.talvovio.meincongstar.shared.ui.customviews.InputRulesLiveValidationView;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Binding of the reset_password_step_3 layout, in the form of LoginBinding: it keeps the views the
 * screen uses (the app's DataBinderMapperImpl builds it for the tag
 * "layout/reset_password_step_3_0"), writes the typed password to the view model, shows it with its
 * rules and error message and sets it by its button.
 */
public class ResetPasswordStep3Binding extends FlagsBinding {
  /** The data-binding id of the viewModel variable. */
  private static final int VARIABLE_VIEW_MODEL = 10;

  @NonNull
  public final InputRulesLiveValidationView mergeViewNewPassword;
  @NonNull
  public final PasswordEditText resetPasswordStep3PasswordEditText;
  @NonNull
  public final Toolbar resetPasswordStep3Toolbar;
  @NonNull
  public final Button resetPasswordStep3Button;

  @Bindable
  protected ResetPasswordStep3ViewModel mViewModel;

  public ResetPasswordStep3Binding(DataBindingComponent bindingComponent, View root) {
    // The three fields registered in executeBindings use bits 0x1 to 0x4, the model uses 0x8 and
    // 0x10 is the bit passed here; the four views must exist under these ids in root.
    super(bindingComponent, root, 3, 0x10L);
    this.mergeViewNewPassword = root.findViewById(R.id.reset_password_step_3_input_rules);
    this.resetPasswordStep3PasswordEditText = root.findViewById(R.id.reset_password_step_3_password_edit_text);
    this.resetPasswordStep3Toolbar = root.findViewById(R.id.reset_password_step_3_toolbar);
    this.resetPasswordStep3Button = root.findViewById(R.id.reset_password_step_3_button);
    setRootTag(root);
  }

  @NonNull
  public static ResetPasswordStep3Binding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.reset_password_step_3, null, false);
  }

  @NonNull
  public static ResetPasswordStep3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.reset_password_step_3, parent, attachToParent);
  }

  public void setViewModel(@Nullable ResetPasswordStep3ViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      // Bit 0x8 sits just above the three field bits, so a new model is told apart from flow
      // changes and makes executeBindings rewire the listeners.
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(VARIABLE_VIEW_MODEL);
    requestRebind();
  }

  @Nullable
  public ResetPasswordStep3ViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any other variable id is refused with false.
    if (variableId == VARIABLE_VIEW_MODEL) {
      setViewModel((ResetPasswordStep3ViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Field 0 is the new password, 1 its error message, 2 whether it may be sent.
    synchronized (this) {
      // E.g. a change of the submit-enabled flow, field 2, sets 1 << 2 = 0x4.
      dirtyFlags |= 1L << localFieldId;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long flags;
    synchronized (this) {
      // Read and cleared under the setters' lock, so a bit set during this pass is kept for the
      // next one.
      flags = dirtyFlags;
      dirtyFlags = 0;
    }
    final ResetPasswordStep3ViewModel viewModel = mViewModel;
    // Without a model nothing is registered or written, and the views keep their last state.
    if (viewModel == null) {
      return;
    }
    StateFlow<String> password = viewModel.getNewPassword().getState();
    ViewDataBindingKtx.updateStateFlowRegistration(this, 0, password);
    StateFlow<CharSequence> passwordError = viewModel.getNewPassword().getErrorMessage();
    ViewDataBindingKtx.updateStateFlowRegistration(this, 1, passwordError);
    StateFlow<Boolean> enabled = viewModel.getSubmitButtonEnabled();
    // The ids 0 to 2 given here are the localFieldId values that onFieldChange receives.
    ViewDataBindingKtx.updateStateFlowRegistration(this, 2, enabled);
    TextBindingAdapter.setTextIfChanged(this.resetPasswordStep3PasswordEditText, password.getValue());
    this.resetPasswordStep3PasswordEditText.setError(passwordError.getValue());
    // The rules view gets the same password value as the field on every pass, so both always show
    // the latest flow value.
    this.mergeViewNewPassword.setPassword(password.getValue());
    // The button follows the model's flag, so only the model decides when the password may be
    // sent.
    this.resetPasswordStep3Button.setEnabled(enabled.getValue());
    // The listeners are wired when the model is set or on a full rebind.
    if ((flags & 0x18L) != 0) {
      // Mask 0x18 is 0x8 (model set) plus 0x10, the super constructor's bit; passes caused only by
      // the flows (0x1 to 0x4) keep the existing watcher.
      TextBindingAdapter.setTextWatcher(this.resetPasswordStep3PasswordEditText, null,
          () -> viewModel.getNewPassword().update(String.valueOf(this.resetPasswordStep3PasswordEditText.getText())));
      // The click runs setNewPassword on the model captured when the listeners were wired; a new
      // model rewires it.
      this.resetPasswordStep3Button.setOnClickListener(v -> viewModel.setNewPassword());
    }
  }
}
