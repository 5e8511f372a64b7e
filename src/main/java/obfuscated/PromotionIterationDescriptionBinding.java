package obfuscated;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import de.talvovio.ja.R;

/**
 * Binding of the promotion_iteration_description layout, in the form of LoginBinding: it keeps the views that
 * the app's DataBinderMapperImpl hands over (tag "layout/promotion_iteration_description_0") and binds no expressions;
 * the screen fills the views itself.
 */
public class PromotionIterationDescriptionBinding extends ViewDataBinding {

  @NonNull
  public final TextView textView;

  public long dirtyFlags;

  public PromotionIterationDescriptionBinding(DataBindingComponent bindingComponent, View root, TextView textView) {
    super(bindingComponent, root, 0);
    this.textView = textView;
  }

  @NonNull
  public static PromotionIterationDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.promotion_iteration_description, null, false);
  }

  @NonNull
  public static PromotionIterationDescriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.promotion_iteration_description, parent, attachToParent);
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
