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
import de.talvovio.meincongstar.features.changebankaccount.ChangeBankAccountViewModel;

/**
 * Binding of the change_bank_account layout, in the form of LoginBinding: it keeps the views the
 * screen uses (the app's DataBinderMapperImpl builds it for the tag "layout/change_bank_account_0")
 * and binds no expressions.
 */
public class ChangeBankAccountBinding extends ViewDataBinding {
  /** The data-binding id of the viewModel variable. */
  private static final int VARIABLE_VIEW_MODEL = 10;

  @NonNull
  public final Toolbar changeBankAccountToolbar;

  @Bindable
  protected ChangeBankAccountViewModel mViewModel;

  public long dirtyFlags;

  public ChangeBankAccountBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    this.changeBankAccountToolbar = root.findViewById(R.id.change_bank_account_toolbar);
    setRootTag(root);
  }

  @NonNull
  public static ChangeBankAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.change_bank_account, null, false);
  }

  @NonNull
  public static ChangeBankAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.change_bank_account, parent, attachToParent);
  }

  public void setViewModel(@Nullable ChangeBankAccountViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(VARIABLE_VIEW_MODEL);
    requestRebind();
  }

  @Nullable
  public ChangeBankAccountViewModel getViewModel() {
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
      setViewModel((ChangeBankAccountViewModel) variable);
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
