package obfuscated;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import de.talvovio.ja.R;

/**
 * Binding of the topup_start_screen layout of TopUpDeeplinkScreen, in the form of LoginBinding: a
 * progress indicator while the screen forwards to the top-up destination. It binds no expressions
 * and is built from the inflated view directly (no mapper knows the layout).
 */
public class TopupStartScreenBinding extends ViewsOnlyBinding {
  public TopupStartScreenBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
    setRootTag(root);
  }

  @NonNull
  public static TopupStartScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopupStartScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.topup_start_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new TopupStartScreenBinding(null, root);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }
}
