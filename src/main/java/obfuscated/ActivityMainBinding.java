package obfuscated;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import de.talvovio.ja.R;

/**
 * Binding of the activity_main layout, in the form of LoginBinding: it keeps the views that
 * the app's DataBinderMapperImpl hands over (tag "layout/activity_main_0") and binds no expressions;
 * the screen fills the views itself.
 */
public class ActivityMainBinding extends ViewsOnlyBinding {

  /** The layout has no views that are found by id only. */
  public static final SparseIntArray viewsWithIds = null;

  @NonNull
  public final ComposeView composeView;
  @NonNull
  public final FrameLayout frameLayout;
  @NonNull
  public final ComposeView composeView2;
  @NonNull
  public final ConstraintLayout rootLayout;

  public ActivityMainBinding(DataBindingComponent bindingComponent, View root, ComposeView composeView, FrameLayout frameLayout, ComposeView composeView2, ConstraintLayout rootLayout) {
    super(bindingComponent, root);
    this.composeView = composeView;
    this.frameLayout = frameLayout;
    this.composeView2 = composeView2;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_main, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_main, parent, attachToParent);
  }
}
