package obfuscated;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import de.talvovio.ja.R;
import de.talvovio.meincongstar.core.ui.customviews.PasswordEditText;
import de.talvovio.meincongstar.features.resetpassword.ResetPasswordStep3ViewModel;
import de.talvovio.meincongstar.shared.ui.customviews.InputRulesLiveValidationView;

/**
 * Binding of the reset_password_step_3 layout, in the form of LoginBinding: it keeps the views the
 * screen uses (the app's DataBinderMapperImpl builds it for the tag
 * "layout/reset_password_step_3_0") and binds no expressions.
 */
public class ResetPasswordStep3Binding extends ViewDataBinding {
  /** The data-binding id of the viewModel variable. */
  private static final int VARIABLE_VIEW_MODEL = 10;

  @NonNull
  public final InputRulesLiveValidationView mergeViewNewPassword;
  @NonNull
  public final PasswordEditText resetPasswordStep3PasswordEditText;
  @NonNull
  public final Toolbar resetPasswordStep3Toolbar;

  @Bindable
  protected ResetPasswordStep3ViewModel mViewModel;

  public long dirtyFlags;

  public ResetPasswordStep3Binding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    this.mergeViewNewPassword = root.findViewById(R.id.reset_password_step_3_input_rules);
    this.resetPasswordStep3PasswordEditText = root.findViewById(R.id.reset_password_step_3_password_edit_text);
    this.resetPasswordStep3Toolbar = root.findViewById(R.id.reset_password_step_3_toolbar);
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
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(VARIABLE_VIEW_MODEL);
    requestRebind();
  }

  @Nullable
  public ResetPasswordStep3ViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (variableId == VARIABLE_VIEW_MODEL) {
      setViewModel((ResetPasswordStep3ViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
  }
}
