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
import com.google.android.material.textfield.TextInputLayout;
import de.talvovio.ja.R;
import de.talvovio.meincongstar.core.ui.customviews.PasswordEditText;
import de.talvovio.meincongstar.features.changepassword.ChangePasswordViewModel;
import de.talvovio.meincongstar.shared.ui.customviews.InputRulesLiveValidationView;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Binding of the change_password layout, in the form of LoginBinding: it keeps the views the
 * screen uses (the app's DataBinderMapperImpl builds it for the tag "layout/change_password_0"),
 * writes the typed passwords to the view model, shows the old one as the view model holds it (a
 * wrong one is cleared), the new one's rules and their error messages, and submits on the button.
 */
public class ChangePasswordBinding extends FlagsBinding {
  /** The data-binding id of the viewModel variable. */
  private static final int VARIABLE_VIEW_MODEL = 10;

  @NonNull
  public final Toolbar changePasswordToolbar;
  @NonNull
  public final PasswordEditText changePasswordEditTextNewPassword;
  @NonNull
  public final PasswordEditText changePasswordEditTextOldPassword;
  @NonNull
  public final InputRulesLiveValidationView changePasswordAuthInput;
  @NonNull
  public final TextInputLayout changePasswordInputLayoutNewPassword;
  @NonNull
  public final TextInputLayout changePasswordInputLayoutOldPassword;
  @NonNull
  public final Button changePasswordSubmitButton;

  @Bindable
  protected ChangePasswordViewModel mViewModel;

  public ChangePasswordBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 4, 0x20L);
    this.changePasswordToolbar = root.findViewById(R.id.change_password_toolbar);
    this.changePasswordEditTextNewPassword = root.findViewById(R.id.change_password_edit_text_new_password);
    this.changePasswordEditTextOldPassword = root.findViewById(R.id.change_password_edit_text_old_password);
    this.changePasswordAuthInput = root.findViewById(R.id.change_password_input_rules);
    this.changePasswordInputLayoutNewPassword = root.findViewById(R.id.change_password_input_layout_new_password);
    this.changePasswordInputLayoutOldPassword = root.findViewById(R.id.change_password_input_layout_old_password);
    this.changePasswordSubmitButton = root.findViewById(R.id.change_password_submit_button);
    // The older screen's repetition of the new password is not read here.
    root.findViewById(R.id.change_password_input_layout_new_password_repetition).setVisibility(View.GONE);
    setRootTag(root);
  }

  @NonNull
  public static ChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.change_password, null, false);
  }

  @NonNull
  public static ChangePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.change_password, parent, attachToParent);
  }

  public void setViewModel(@Nullable ChangePasswordViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      dirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(VARIABLE_VIEW_MODEL);
    requestRebind();
  }

  @Nullable
  public ChangePasswordViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (variableId == VARIABLE_VIEW_MODEL) {
      setViewModel((ChangePasswordViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Field 0 is the old password's error message, field 1 the new one's, field 2 the old password,
    // field 3 the new one.
    synchronized (this) {
      dirtyFlags |= 1L << localFieldId;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long flags;
    synchronized (this) {
      flags = dirtyFlags;
      dirtyFlags = 0;
    }
    final ChangePasswordViewModel viewModel = mViewModel;
    CharSequence oldPasswordError = null;
    CharSequence newPasswordError = null;
    if (viewModel != null) {
      StateFlow<CharSequence> oldErrorFlow = viewModel.getOldPassword().getErrorMessage();
      ViewDataBindingKtx.updateStateFlowRegistration(this, 0, oldErrorFlow);
      oldPasswordError = oldErrorFlow.getValue();
      StateFlow<CharSequence> newErrorFlow = viewModel.getNewPassword().getErrorMessage();
      ViewDataBindingKtx.updateStateFlowRegistration(this, 1, newErrorFlow);
      newPasswordError = newErrorFlow.getValue();
      StateFlow<String> oldPassword = viewModel.getOldPassword().getState();
      ViewDataBindingKtx.updateStateFlowRegistration(this, 2, oldPassword);
      TextBindingAdapter.setTextIfChanged(this.changePasswordEditTextOldPassword, oldPassword.getValue());
      StateFlow<String> newPassword = viewModel.getNewPassword().getState();
      ViewDataBindingKtx.updateStateFlowRegistration(this, 3, newPassword);
      this.changePasswordAuthInput.setPassword(newPassword.getValue());
    }
    this.changePasswordInputLayoutOldPassword.setError(oldPasswordError);
    this.changePasswordInputLayoutNewPassword.setError(newPasswordError);
    // The listeners are wired when the model is set or on a full rebind.
    if ((flags & 0x30L) != 0 && viewModel != null) {
      TextBindingAdapter.setTextWatcher(this.changePasswordEditTextOldPassword, null,
          () -> viewModel.getOldPassword().update(String.valueOf(this.changePasswordEditTextOldPassword.getText())));
      TextBindingAdapter.setTextWatcher(this.changePasswordEditTextNewPassword, null,
          () -> viewModel.getNewPassword().update(String.valueOf(this.changePasswordEditTextNewPassword.getText())));
      this.changePasswordSubmitButton.setOnClickListener(v -> viewModel.changePassword());
    }
  }
}
