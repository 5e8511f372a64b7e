package obfuscated;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import de.talvovio.ja.R;

/**
 * Binding of the activity_deeplink layout, in the form of LoginBinding: it keeps the views that
 * the app's DataBinderMapperImpl hands over (tag "layout/activity_deeplink_0") and binds no expressions;
 * the screen fills the views itself.
 */
public class ActivityDeeplinkBinding extends ViewDataBinding {

  /** The layout has no views that are found by id only. */
  public static final SparseIntArray viewsWithIds = null;

  @NonNull
  public final LinearLayout rootLayout;

  public long dirtyFlags;

  public ActivityDeeplinkBinding(View root, LinearLayout rootLayout, DataBindingComponent bindingComponent) {
    super(bindingComponent, root, 0);
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static ActivityDeeplinkBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_deeplink, null, false);
  }

  @NonNull
  public static ActivityDeeplinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_deeplink, parent, attachToParent);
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
