/*
 * Binds the second-step activity's view fields and handler methods to the views under a given root
 * view, and releases them again. The constructor looks up each id, casts it to the field's type
 * and assigns it to the activity. It attaches listeners that forward editor actions and clicks to
 * the activity's handlers. It keeps the three views that carry listeners so that unbind can detach
 * them. unbind clears every field and listener and may run only once.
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

public class ResetPasswordSecondStepActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null value here is how a repeated unbind is detected.
     */
    private ResetPasswordSecondStepActivity target;

    /**
     * Views that carry listeners are kept here because the activity has no field for the submit
     * button, yet its listener must still be removed in unbind.
     */
    private View viewConfirmationCode;
    private View viewBackToStep1;
    private View viewFinishStep2;

    @UiThread
    public ResetPasswordSecondStepActivity_ViewBinding(final ResetPasswordSecondStepActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.reset_password_step_2_toolbar, "field 'toolbar'", Toolbar.class);
        // The description string names the field and the method that need this view, so a failed
        // lookup can say which binding was missing.
        view = Utils.findRequiredView(source, R.id.reset_password_step_2_confirmation_code_edit_text, "field 'etConfirmationCode' and method 'onClickDoneKeyboardKey'");
        target.etConfirmationCode = Utils.castView(view, R.id.reset_password_step_2_confirmation_code_edit_text, "field 'etConfirmationCode'", EditText.class);
        viewConfirmationCode = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
                return target.onClickDoneKeyboardKey();
            }
        });
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.reset_password_step_2_description, "field 'tvDescription'", TextView.class);
        view = Utils.findRequiredView(source, R.id.reset_password_step_2_back_to_step_1, "field 'tvBackToStep1' and method 'onClickBackToStep1'");
        target.tvBackToStep1 = Utils.castView(view, R.id.reset_password_step_2_back_to_step_1, "field 'tvBackToStep1'", TextView.class);
        viewBackToStep1 = view;
        // The debouncing listener filters rapid repeated taps, so one burst of clicks leaves step
        // two only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBackToStep1();
            }
        });
        target.tvTimer = Utils.findRequiredViewAsType(source, R.id.reset_password_step_2_timer, "field 'tvTimer'", TextView.class);
        // This view is bound only for its click method; no activity field receives it.
        view = Utils.findRequiredView(source, R.id.reset_password_step_2_button, "method 'onClickFinishStep2Button'");
        viewFinishStep2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFinishStep2Button();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read and then nulled before any clearing, so a second call throws instead
        // of touching fields that are already cleared.
        ResetPasswordSecondStepActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbar = null;
        target.etConfirmationCode = null;
        target.tvDescription = null;
        target.tvBackToStep1 = null;
        target.tvTimer = null;

        ((TextView) viewConfirmationCode).setOnEditorActionListener(null);
        viewConfirmationCode = null;
        // Removing the anonymous listeners drops their references to the activity along with the
        // view references.
        viewBackToStep1.setOnClickListener(null);
        viewBackToStep1 = null;
        viewFinishStep2.setOnClickListener(null);
        viewFinishStep2 = null;
    }
}
