/*
 * Binds the change-password activity's views to its fields once its layout exists, and clears them
 * again. The constructor looks up each required view under the source view by id and casts it to
 * the field's type. Butter Knife's helpers throw if a view is missing or of the wrong type, naming
 * the quoted field in the message. The submit button also gets a click listener that calls the
 * activity's changePassword, and the three text input layouts are also gathered into one list.
 * unbind may run only once, and afterwards every bound field of the activity is null.
 */
package de.talvovio.meincongstar.features.changepassword;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.shared.ui.customviews.InputRulesLiveValidationView;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ChangePasswordActivity target;

  /**
   * Kept only so that unbind can remove the click listener installed on it.
   */
  private View submitButtonView;

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.change_password_toolbar, "field 'toolbar'", Toolbar.class);
    target.userNameLabel = Utils.findRequiredViewAsType(source, R.id.change_password_username_label, "field 'userNameLabel'", TextView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.change_password_username_value, "field 'username'", TextView.class);
    target.oldPasswordContainer = Utils.findRequiredViewAsType(source, R.id.change_password_input_layout_old_password, "field 'oldPasswordContainer'", TextInputLayout.class);
    target.oldPasswordEditText = Utils.findRequiredViewAsType(source, R.id.change_password_edit_text_old_password, "field 'oldPasswordEditText'", EditText.class);
    target.newPasswordContainer = Utils.findRequiredViewAsType(source, R.id.change_password_input_layout_new_password, "field 'newPasswordContainer'", TextInputLayout.class);
    target.newPasswordEditText = Utils.findRequiredViewAsType(source, R.id.change_password_edit_text_new_password, "field 'newPasswordEditText'", EditText.class);
    target.newPasswordRepetitionContainer = Utils.findRequiredViewAsType(source, R.id.change_password_input_layout_new_password_repetition, "field 'newPasswordRepetitionContainer'", TextInputLayout.class);
    target.newPasswordRepetitionEditText = Utils.findRequiredViewAsType(source, R.id.change_password_edit_text_new_password_repetition, "field 'newPasswordRepetitionEditText'", EditText.class);
    target.error = Utils.findRequiredViewAsType(source, R.id.change_password_error, "field 'error'", TextView.class);
    target.validationView = Utils.findRequiredViewAsType(source, R.id.change_password_input_rules, "field 'validationView'", InputRulesLiveValidationView.class);
    // The button is fetched as a plain View first so that one reference can be cast into the field
    // and also receive the listener.
    view = Utils.findRequiredView(source, R.id.change_password_submit_button, "field 'submitButton' and method 'changePassword'");
    target.submitButton = Utils.castView(view, R.id.change_password_submit_button, "field 'submitButton'", Button.class);
    submitButtonView = view;
    // DebouncingOnClickListener collapses rapid repeated clicks into a single doClick, so a double
    // tap does not start two password changes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePassword();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.change_password_progress_bar, "field 'progressBar'", ProgressBar.class);
    // These are the same three layouts already bound to the container fields. Because each lookup
    // is required and throws when a view is missing, the filtered list always holds exactly three
    // entries.
    target.textInputViews = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.change_password_input_layout_old_password, "field 'textInputViews'"), 
        Utils.findRequiredView(source, R.id.change_password_input_layout_new_password, "field 'textInputViews'"), 
        Utils.findRequiredView(source, R.id.change_password_input_layout_new_password_repetition, "field 'textInputViews'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // A second unbind fails fast instead of quietly nulling fields of a target that was already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.userNameLabel = null;
    target.username = null;
    target.oldPasswordContainer = null;
    target.oldPasswordEditText = null;
    target.newPasswordContainer = null;
    target.newPasswordEditText = null;
    target.newPasswordRepetitionContainer = null;
    target.newPasswordRepetitionEditText = null;
    target.error = null;
    target.validationView = null;
    target.submitButton = null;
    target.progressBar = null;
    target.textInputViews = null;

    // Removing the listener drops its captured reference to target, so a later click cannot call
    // changePassword on an unbound activity.
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
  }
}
