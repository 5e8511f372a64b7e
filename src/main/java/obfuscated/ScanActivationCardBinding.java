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
import androidx.databinding.ViewDataBinding;
import de.talvovio.ja.R;
import de.talvovio.meincongstar.features.activatesim.scan.ScanPrepaidActivationCardViewModel;

/**
 * Binding of the scan_activation_card layout, in the form of LoginBinding: it keeps the views that
 * the app's DataBinderMapperImpl hands over (tag "layout/scan_activation_card_0") and binds no expressions;
 * the screen fills the views itself.
 */
public class ScanActivationCardBinding extends ViewDataBinding {

  /** The layout has no views that are found by id only. */
  public static final SparseIntArray viewsWithIds = null;

  @NonNull
  public final PreviewView preview;
  @NonNull
  public final RelativeLayout rootLayout;

  @Bindable
  protected ScanPrepaidActivationCardViewModel mViewModel;

  public long dirtyFlags;

  public ScanActivationCardBinding(DataBindingComponent bindingComponent, View root, PreviewView preview, RelativeLayout rootLayout) {
    super(bindingComponent, root, 0);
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
