package obfuscated;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import de.talvovio.ja.R;

/**
 * Binding of the empty_overlay_with_error layout, in the form of LoginBinding: it keeps the views that
 * the app's DataBinderMapperImpl hands over (tag "layout/empty_overlay_with_error_0") and binds no expressions;
 * the screen fills the views itself.
 */
public class EmptyOverlayWithErrorBinding extends ViewsOnlyBinding {

  /** The layout has no views that are found by id only. */
  public static final SparseIntArray viewsWithIds = null;

  @NonNull
  public final LinearLayout rootLayout;
  @NonNull
  public final ComposeView composeErrorView;

  public EmptyOverlayWithErrorBinding(View root, LinearLayout rootLayout, ComposeView composeErrorView, DataBindingComponent bindingComponent) {
    super(bindingComponent, root);
    this.rootLayout = rootLayout;
    this.composeErrorView = composeErrorView;
  }

  @NonNull
  public static EmptyOverlayWithErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.empty_overlay_with_error, null, false);
  }

  @NonNull
  public static EmptyOverlayWithErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.empty_overlay_with_error, parent, attachToParent);
  }
}
