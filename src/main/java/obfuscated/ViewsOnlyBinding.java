package obfuscated;

import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Base of the bindings that keep the views of their layout and bind no expressions: the screen
 * fills the views itself (a binding may still hold a view model variable that the screen sets).
 */
public abstract class ViewsOnlyBinding extends FlagsBinding {

  protected ViewsOnlyBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0, 0x1L);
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
    synchronized (this) {
      dirtyFlags = 0;
    }
  }
}
