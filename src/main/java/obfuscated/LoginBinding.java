package obfuscated;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import de.talvovio.ja.R;
import de.talvovio.meincongstar.core.models.snow.SnowfallView;
import de.talvovio.meincongstar.features.login.LoginViewModel;

/**
 * Binding of the login layout: a background view with the Compose content on top. The layout binds
 * no expressions; the screen sets the Compose content and the background itself. Built by the
 * app's DataBinderMapperImpl for the tag "layout/login_0".
 */
public class LoginBinding extends ViewsOnlyBinding {

  /** The login layout has no views that are found by id only. */
  public static final SparseIntArray viewsWithIds = null;

  /** The data-binding id of the viewModel variable. */
  private static final int VARIABLE_VIEW_MODEL = 10;

  @NonNull
  public final FrameLayout rootLayout;
  @NonNull
  public final ComposeView composeView;
  @NonNull
  public final SnowfallView backgroundView;

  @Bindable
  protected LoginViewModel mViewModel;

  public LoginBinding(View root, FrameLayout rootLayout, ComposeView composeView,
      SnowfallView backgroundView, DataBindingComponent bindingComponent) {
    super(bindingComponent, root);
    this.rootLayout = rootLayout;
    this.composeView = composeView;
    this.backgroundView = backgroundView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.login, null, false);
  }

  public void setViewModel(@Nullable LoginViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(VARIABLE_VIEW_MODEL);
    requestRebind();
  }

  @Nullable
  public LoginViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (variableId == VARIABLE_VIEW_MODEL) {
      setViewModel((LoginViewModel) variable);
      return true;
    }
    return false;
  }
}
