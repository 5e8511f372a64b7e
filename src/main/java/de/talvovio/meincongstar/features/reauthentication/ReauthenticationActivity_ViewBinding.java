/*
 * Binds a ReauthenticationActivity to its views: the constructor assigns the toolbar, password
 * field, confirm button and info text to the activity's fields and wires the button to
 * confirmPassword. unbind reverses this, clearing the fields and the click listener.
 */
package de.talvovio.meincongstar.features.reauthentication;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.shared.ui.customviews.InfoTextView;

public class ReauthenticationActivity_ViewBinding implements Unbinder {
  private ReauthenticationActivity target;

  /**
   * Kept so unbind can remove the click listener after the target's fields are cleared.
   */
  private View confirmButtonView;

  @UiThread
  public ReauthenticationActivity_ViewBinding(final ReauthenticationActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.reauthenticate_toolbar, "field 'toolbar'", Toolbar.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.reauthenticate_password, "field 'etPassword'", EditText.class);
    // Looked up once as a plain View, so the same reference serves both the typed field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.reauthenticate_confirm_button, "field 'passwordButton' and method 'confirmPassword'");
    target.passwordButton = Utils.castView(view, R.id.reauthenticate_confirm_button, "field 'passwordButton'", Button.class);
    confirmButtonView = view;
    // The debouncing listener drops further clicks until it is reset on the main thread, so a
    // double tap sends the password once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.confirmPassword();
      }
    });
    target.tvInfoText = Utils.findRequiredViewAsType(source, R.id.reauthenticate_info_text, "field 'tvInfoText'", InfoTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReauthenticationActivity target = this.target;
    // A second unbind throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etPassword = null;
    target.passwordButton = null;
    target.tvInfoText = null;

    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
