package obfuscated;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import de.talvovio.ja.R;
import de.talvovio.meincongstar.features.connectiondata.ConnectionDataViewModel;

/**
 * Binding of the connection_data layout, in the form of LoginBinding: it keeps the views that
 * the app's DataBinderMapperImpl hands over (tag "layout/connection_data_0") and binds no expressions;
 * the screen fills the views itself.
 */
public class ConnectionDataBinding extends ViewDataBinding {


  public long dirtyFlags;

  /** The screen's toolbar (id connection_data_toolbar); the screen fills its menu and title. */
  @NonNull
  public final Toolbar connectionDataToolbar;

  @Nullable
  protected ConnectionDataViewModel mViewModel;

  public ConnectionDataBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    this.connectionDataToolbar = root.findViewById(R.id.connection_data_toolbar);
  }

  public void setViewModel(@Nullable ConnectionDataViewModel viewModel) {
    this.mViewModel = viewModel;
  }

  @Nullable
  public ConnectionDataViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ConnectionDataBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.connection_data, null, false);
  }

  @NonNull
  public static ConnectionDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.connection_data, parent, attachToParent);
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x1L;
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
