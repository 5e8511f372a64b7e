package obfuscated;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.talvovio.ja.R;

/**
 * Binding of the winback deep link layout: an empty screen that only carries the progress
 * dialog while the deep link is resolved. The layout binds no views and no expressions.
 */
public class ScreenWinbackDeeplinkBinding extends ViewDataBinding {

  public ScreenWinbackDeeplinkBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    root.setTag(R.id.dataBinding, this);
  }

  @NonNull
  public static ScreenWinbackDeeplinkBinding inflate(@NonNull LayoutInflater inflater) {
    return new ScreenWinbackDeeplinkBinding(null,
        inflater.inflate(R.layout.screen_winback_deeplink, null, false));
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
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
  }
}
