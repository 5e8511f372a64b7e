/*
 * Connects the third reset-password screen's views to its activity. The constructor looks up the
 * toolbar, the new-password field, the input-rules view and the submit button in the given root
 * view and writes them into the activity's fields. It also sends keyboard actions and button
 * clicks to the activity's handlers. unbind undoes this once: it nulls the fields and removes both
 * listeners.
 */
package de.talvovio.meincongstar.features.resetpassword;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.shared.ui.customviews.InputRulesLiveValidationView;

/**
 * ButterKnife view binding for {@link ResetPasswordThirdStepActivity}
 */
public class ResetPasswordThirdStepActivity_ViewBinding implements Unbinder {

    private ResetPasswordThirdStepActivity activity;

    /**
     * Views that received listeners are kept here so unbind can detach them after the activity's
     * fields are cleared.
     */
    private View passwordEditView;
    private View submitButtonView;

    @UiThread
    public ResetPasswordThirdStepActivity_ViewBinding(final ResetPasswordThirdStepActivity activity, View source) {
        this.activity = activity;

        activity.toolbar = Utils.findRequiredViewAsType(source, R.id.reset_password_step_3_toolbar, "field 'toolbar'", Toolbar.class);
        // Fails if the id is missing from the layout; the description string names the field and
        // handler in that error.
        View passwordEditView = Utils.findRequiredView(source, R.id.reset_password_step_3_password_edit_text,
            "field 'etNewPassword' and method 'onClickDoneKeyboardKey'");
        activity.etNewPassword = Utils.castView(passwordEditView, R.id.reset_password_step_3_password_edit_text, "field 'etNewPassword'", EditText.class);
        this.passwordEditView = passwordEditView;
        ((TextView) passwordEditView).setOnEditorActionListener(
            new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                    // Every editor action is forwarded whatever its actionId or event, and the
                    // handler's boolean result tells the field whether the action was consumed.
                    return activity.onClickDoneKeyboardKey();
                }
            });
        activity.validationView = Utils.findRequiredViewAsType(source, R.id.reset_password_step_3_input_rules, "field 'validationView'",
            InputRulesLiveValidationView.class);
        View submitButtonView = Utils.findRequiredView(source, R.id.reset_password_step_3_button, "field 'btSubmit' and method 'onClickFinishStep3Button'");
        activity.btSubmit = Utils.castView(submitButtonView, R.id.reset_password_step_3_button, "field 'btSubmit'", Button.class);
        this.submitButtonView = submitButtonView;
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // does not submit twice.
        submitButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClickFinishStep3Button();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ResetPasswordThirdStepActivity activity = this.activity;
        // A second unbind call throws instead of silently doing nothing.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        activity.toolbar = null;
        activity.etNewPassword = null;
        activity.validationView = null;
        activity.btSubmit = null;

        ((TextView) this.passwordEditView).setOnEditorActionListener(null);
        this.passwordEditView = null;

        this.submitButtonView.setOnClickListener(null);
        this.submitButtonView = null;
    }
}
