package obfuscated;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import de.talvovio.ja.R;
import de.talvovio.meincongstar.features.activatesim.scan.ScanPrepaidActivationCardViewModel;

/**
 * Binding of the scan_activation_card layout, in the form of LoginBinding: it keeps the views that
 * the app's DataBinderMapperImpl hands over (tag "layout/scan_activation_card_0") and binds no expressions;
 * the screen fills the views itself.
 */
public class ScanActivationCardBinding extends ViewsOnlyBinding {

  /** The layout has no views that are found by id only. */
  public static final SparseIntArray viewsWithIds = null;

  @NonNull
  public final PreviewView preview;
  @NonNull
  public final RelativeLayout rootLayout;

  @Bindable
  protected ScanPrepaidActivationCardViewModel mViewModel;

  public ScanActivationCardBinding(DataBindingComponent bindingComponent, View root, PreviewView preview, RelativeLayout rootLayout) {
    super(bindingComponent, root);
    this.preview = preview;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static ScanActivationCardBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.scan_activation_card, null, false);
  }

  @NonNull
  public static ScanActivationCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.scan_activation_card, parent, attachToParent);
  }

  public void setViewModel(@Nullable ScanPrepaidActivationCardViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      dirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  @Nullable
  public ScanPrepaidActivationCardViewModel getViewModel() {
    return mViewModel;
  }
}
