package obfuscated;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import de.talvovio.ja.R;

/**
 * Binding of the topup_cashcode_screen layout, in the form of LoginBinding: it keeps the views that
 * the app's DataBinderMapperImpl hands over (tag "layout/topup_cashcode_screen_0") and binds no expressions;
 * the screen fills the views itself.
 */
public class TopupCashcodeScreenBinding extends ViewsOnlyBinding {

  public TopupCashcodeScreenBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }

  @NonNull
  public static TopupCashcodeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.topup_cashcode_screen, null, false);
  }

  @NonNull
  public static TopupCashcodeScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.topup_cashcode_screen, parent, attachToParent);
  }
}
