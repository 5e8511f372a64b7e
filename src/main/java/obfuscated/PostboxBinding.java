package obfuscated;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import de.talvovio.ja.R;

/**
 * Binding of the postbox layout, in the form of LoginBinding: it keeps the views that
 * the app's DataBinderMapperImpl hands over (tag "layout/postbox_0") and binds no expressions;
 * the screen fills the views itself.
 */
public class PostboxBinding extends ViewsOnlyBinding {

  @NonNull
  public final ComposeView composeView;

  public PostboxBinding(DataBindingComponent bindingComponent, View root, ComposeView composeView) {
    super(bindingComponent, root);
    this.composeView = composeView;
  }

  @NonNull
  public static PostboxBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.postbox, null, false);
  }

  @NonNull
  public static PostboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.postbox, parent, attachToParent);
  }
}
