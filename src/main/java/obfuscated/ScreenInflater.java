package obfuscated;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.talvovio.ja.R;

/**
 * Binding of an empty layout for screens that show no views of their own (they open a link behind
 * a progress dialog and leave). The layout binds no expressions, so the binding is built directly
 * from the inflated view.
 */
public class ScreenInflater extends ViewDataBinding {

  public ScreenInflater(@NonNull View root) {
    super((DataBindingComponent) null, root, 0);
  }

  @NonNull
  public static ScreenInflater inflate(@NonNull LayoutInflater inflater) {
    return new ScreenInflater(inflater.inflate(R.layout.empty_stub, null, false));
  }

  @Override
  public void invalidateAll() {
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
