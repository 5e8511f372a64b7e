package obfuscated;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the bindings that keep their pending work in one dirtyFlags mask: invalidateAll marks
 * every bound expression (allFlags) and hasPendingBindings tells whether any mark is left.
 */
public abstract class FlagsBinding extends ViewDataBinding {

  public long dirtyFlags;

  private final long allFlags;

  protected FlagsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, long allFlags) {
    super(bindingComponent, root, localFieldCount);
    this.allFlags = allFlags;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = allFlags;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0;
    }
  }
}
