package obfuscated;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import de.talvovio.ja.R;

/**
 * Binding of the pending_screen layout, in the form of LoginBinding: it keeps the views that
 * the app's DataBinderMapperImpl hands over (tag "layout/pending_screen_0") and binds no expressions;
 * the screen fills the views itself.
 */
public class PendingScreenBinding extends ViewsOnlyBinding {

  public final Toolbar pendingScreenToolbar;

  public PendingScreenBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
    pendingScreenToolbar = root.findViewById(R.id.pending_screen_toolbar);
  }

  @NonNull
  public static PendingScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.pending_screen, null, false);
  }

  @NonNull
  public static PendingScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.pending_screen, parent, attachToParent);
  }
}
