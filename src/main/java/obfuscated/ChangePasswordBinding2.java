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
import de.talvovio.meincongstar.features.changepassword.ChangePasswordViewModel;
import de.talvovio.meincongstar.shared.ui.customviews.InputRulesLiveValidationView;

/**
 * Binding of the change_password layout, in the form of LoginBinding: it keeps the views the
 * screen uses (the app's DataBinderMapperImpl builds it for the tag "layout/change_password_0") and
 * binds no expressions.
 */
public class ChangePasswordBinding2 extends ViewDataBinding {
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

  @Bindable
  protected ChangePasswordViewModel mViewModel;

  public long dirtyFlags;

  public ChangePasswordBinding2(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    this.changePasswordToolbar = root.findViewById(R.id.change_password_toolbar);
    this.changePasswordEditTextNewPassword = root.findViewById(R.id.change_password_edit_text_new_password);
    this.changePasswordEditTextOldPassword = root.findViewById(R.id.change_password_edit_text_old_password);
    this.changePasswordAuthInput = root.findViewById(R.id.change_password_input_rules);
    setRootTag(root);
  }

  @NonNull
  public static ChangePasswordBinding2 inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.change_password, null, false);
  }

  @NonNull
  public static ChangePasswordBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.change_password, parent, attachToParent);
  }

  public void setViewModel(@Nullable ChangePasswordViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(VARIABLE_VIEW_MODEL);
    requestRebind();
  }

  @Nullable
  public ChangePasswordViewModel getViewModel() {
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
      setViewModel((ChangePasswordViewModel) variable);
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
