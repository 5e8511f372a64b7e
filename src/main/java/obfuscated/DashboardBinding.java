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
import de.talvovio.meincongstar.features.dashboard.DashboardViewModel;

/**
 * Binding of the dashboard layout: the snowfall background with the dashboard's Compose content on
 * top. The layout binds no expressions; the screen sets the Compose content. Built by the
 * dashboard's DataBinderMapperImpl for the tag "layout/dashboard_0".
 */
public class DashboardBinding extends ViewsOnlyBinding {

  /** The dashboard layout has no views that are found by id only. */
  public static final SparseIntArray viewsWithIds = null;

  /** The data-binding id of the viewModel variable. */
  private static final int VARIABLE_VIEW_MODEL = 10;

  @NonNull
  public final FrameLayout rootLayout;
  @NonNull
  public final ComposeView dashboardComposeView;
  @NonNull
  public final SnowfallView snowfallView;

  @Bindable
  protected DashboardViewModel mViewModel;

  public DashboardBinding(View root, FrameLayout rootLayout, ComposeView dashboardComposeView,
      SnowfallView snowfallView, DataBindingComponent bindingComponent) {
    super(bindingComponent, root);
    this.rootLayout = rootLayout;
    this.dashboardComposeView = dashboardComposeView;
    this.snowfallView = snowfallView;
  }

  @NonNull
  public static DashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.dashboard, null, false);
  }

  public void setViewModel(@Nullable DashboardViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(VARIABLE_VIEW_MODEL);
    requestRebind();
  }

  @Nullable
  public DashboardViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (variableId == VARIABLE_VIEW_MODEL) {
      setViewModel((DashboardViewModel) variable);
      return true;
    }
    return false;
  }
}
