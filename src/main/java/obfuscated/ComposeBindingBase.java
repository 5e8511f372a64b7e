/*
 * Binding base that keeps a ComposeView and its LinearLayout container, both handed in once by
 * subclass constructors.
 */
package obfuscated;

import android.view.View;
import android.widget.LinearLayout;

import androidx.compose.ui.platform.ComposeView;

public abstract class ComposeBindingBase extends DataBindingBase {
   public static final int VERSION = 0;
   public final ComposeView composeView;
   public final LinearLayout container;

   public ComposeBindingBase(View root, LinearLayout container, ComposeView composeView, Object bindingComponent) {
      // Passes 0 as the first DataBindingBase argument, along with the root view and the binding
      // component.
      super(0, root, bindingComponent);
      this.composeView = composeView;
      this.container = container;
   }
}
