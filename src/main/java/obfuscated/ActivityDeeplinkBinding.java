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
import de.talvovio.ja.R;

/**
 * Binding of the activity_deeplink layout, in the form of LoginBinding: it keeps the views that
 * the app's DataBinderMapperImpl hands over (tag "layout/activity_deeplink_0") and binds no expressions;
 * the screen fills the views itself.
 */
public class ActivityDeeplinkBinding extends ViewsOnlyBinding {

  /** The layout has no views that are found by id only. */
  public static final SparseIntArray viewsWithIds = null;

  @NonNull
  public final LinearLayout rootLayout;

  public ActivityDeeplinkBinding(View root, LinearLayout rootLayout, DataBindingComponent bindingComponent) {
    super(bindingComponent, root);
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
}
