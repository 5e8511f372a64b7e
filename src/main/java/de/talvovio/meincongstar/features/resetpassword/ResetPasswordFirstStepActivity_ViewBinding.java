/*
 * Binds ResetPasswordFirstStepActivity's fields and handlers to views found under a root view, and
 * undoes the binding. The constructor sets toolbar and etMsisdn through required lookups. Editor
 * actions on the MSISDN field go to onClickDoneKeyboardKey, and button clicks go to
 * onClickRequestConfirmationButton. unbind nulls those fields and removes both listeners; it can
 * run only once.
 */
package de.talvovio.meincongstar.features.resetpassword;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.talvovio.meincongstar.R;

public class ResetPasswordFirstStepActivity_ViewBinding implements Unbinder {
  private ResetPasswordFirstStepActivity target;

  /**
   * Views kept so unbind can remove the listeners it added.
   */
  private View viewMsisdnEditText;

  private View viewRequestButton;

  @UiThread
  public ResetPasswordFirstStepActivity_ViewBinding(final ResetPasswordFirstStepActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.reset_password_step_1_toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.reset_password_step_1_msisdn_edit_text, "field 'etMsisdn' and method 'onClickDoneKeyboardKey'");
    target.etMsisdn = Utils.castView(view, R.id.reset_password_step_1_msisdn_edit_text, "field 'etMsisdn'", EditText.class);
    viewMsisdnEditText = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Passes on the activity's result, which tells the field whether the action was consumed.
        return target.onClickDoneKeyboardKey();
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_password_step_1_button, "method 'onClickRequestConfirmationButton'");
    viewRequestButton = view;
    // ButterKnife's debouncing listener drops a second click that comes right after the first, so
    // one tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRequestConfirmationButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPasswordFirstStepActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etMsisdn = null;

    ((TextView) viewMsisdnEditText).setOnEditorActionListener(null);
    viewMsisdnEditText = null;
    viewRequestButton.setOnClickListener(null);
    viewRequestButton = null;
  }
}
