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
import androidx.databinding.ViewDataBinding;
import de.talvovio.ja.R;
import de.talvovio.meincongstar.features.resetpassword.ResetPasswordStep1ViewModel;

/**
 * Binding of the reset_password_step_1 layout, in the form of LoginBinding: it keeps the views the
 * screen uses (the app's DataBinderMapperImpl builds it for the tag
 * "layout/reset_password_step_1_0") and binds no expressions.
 */
public class ResetPasswordStep1Binding extends ViewDataBinding {
  /** The data-binding id of the viewModel variable. */
  private static final int VARIABLE_VIEW_MODEL = 10;

  @NonNull
  public final EditText resetPasswordStep1MsisdnEditText;
  @NonNull
  public final EditText vanityNameTextField;
  @NonNull
  public final Toolbar resetPasswordStep1Toolbar;

  @Bindable
  protected ResetPasswordStep1ViewModel mViewModel;

  public long dirtyFlags;

  public ResetPasswordStep1Binding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    this.resetPasswordStep1MsisdnEditText = root.findViewById(R.id.reset_password_step_1_msisdn_edit_text);
    this.vanityNameTextField = root.findViewById(R.id.vanity_name_text_field);
    this.resetPasswordStep1Toolbar = root.findViewById(R.id.reset_password_step_1_toolbar);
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
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(VARIABLE_VIEW_MODEL);
    requestRebind();
  }

  @Nullable
  public ResetPasswordStep1ViewModel getViewModel() {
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
      setViewModel((ResetPasswordStep1ViewModel) variable);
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
