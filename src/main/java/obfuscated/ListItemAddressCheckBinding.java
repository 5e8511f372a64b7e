package obfuscated;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import de.talvovio.ja.R;

/**
 * Binding of the list_item_addresscheck layout, in the form of LoginBinding: it keeps the views that
 * the app's DataBinderMapperImpl hands over (tag "layout/list_item_addresscheck_0") and binds no expressions;
 * the screen fills the views itself.
 */
public class ListItemAddressCheckBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout rootLayout;
  @NonNull
  public final TextView secondTextView;
  @NonNull
  public final ImageView imageView;
  @NonNull
  public final TextView firstTextView;

  public long dirtyFlags;

  public ListItemAddressCheckBinding(DataBindingComponent bindingComponent, View root, LinearLayout rootLayout, TextView secondTextView, ImageView imageView, TextView firstTextView) {
    super(bindingComponent, root, 0);
    this.rootLayout = rootLayout;
    this.secondTextView = secondTextView;
    this.imageView = imageView;
    this.firstTextView = firstTextView;
  }

  @NonNull
  public static ListItemAddressCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.list_item_addresscheck, null, false);
  }

  @NonNull
  public static ListItemAddressCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.list_item_addresscheck, parent, attachToParent);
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
