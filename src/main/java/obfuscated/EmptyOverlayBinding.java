package obfuscated;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import de.talvovio.ja.R;

/**
 * Binding of the empty_overlay layout, in the form of LoginBinding: it keeps the views that
 * the app's DataBinderMapperImpl hands over (tag "layout/empty_overlay_0") and binds no expressions;
 * the screen fills the views itself.
 */
public class EmptyOverlayBinding extends ViewsOnlyBinding {

  @NonNull
  public final LinearLayout rootLayout;

  public EmptyOverlayBinding(DataBindingComponent bindingComponent, View root, LinearLayout rootLayout) {
    super(bindingComponent, root);
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static EmptyOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.empty_overlay, null, false);
  }

  @NonNull
  public static EmptyOverlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.empty_overlay, parent, attachToParent);
  }
}
