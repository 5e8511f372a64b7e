/*
 * HelperCallback.Listener that only stores the toolbar object given at construction and declares
 * no methods.
 */
package obfuscated;

public final class ToolbarClickListener implements HelperCallback.Listener {
   public final com.google.android.material.internal.a toolbar;

   public ToolbarClickListener(com.google.android.material.internal.a toolbar) {
      this.toolbar = toolbar;
   }
}
