/*
 * Runs the first step of a password reset: the user enters an MSISDN, it must be non-empty, and
 * the presenter then requests a confirmation code. The presenter answers through the
 * ResetPasswordFirstStepView methods, which show a progress dialog or an error, or start the
 * second step with the typed number. The presenter is attached in onCreate after the views are
 * bound and detached in onDestroy. Each dialog is built on first use, then reused, and dismissed
 * on destroy. A separate link opens the reset-by-email page in a browser after the user confirms
 * in a dialog.
 */
package de.talvovio.meincongstar.features.resetpassword;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.login.LoginActivity;
import de.talvovio.meincongstar.features.main.BaseActivity;
import de.talvovio.meincongstar.shared.tracking.TrackedEvents;
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialog;
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialogBuilder;
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioProgressDialog;
import de.talvovio.meincongstar.shared.ui.validation.OccurredError;
import de.talvovio.meincongstar.shared.ui.validation.ValidationController;
import de.talvovio.meincongstar.shared.util.TalvovioToast;
import de.talvovio.meincongstar.shared.util.DrawableUtil;
import de.talvovio.meincongstar.shared.util.ExternalUrls;
import de.talvovio.meincongstar.shared.util.SuppressWhiteSpaceInputFilter;

import javax.inject.Inject;

public class ResetPasswordFirstStepActivity extends BaseActivity implements ResetPasswordFirstStepView
{
    /**
     * Static, so every instance of this activity shares the same filter objects.
     */
    private static final InputFilter[] inputFilters = new InputFilter[] {
            new SuppressWhiteSpaceInputFilter()
    };

    @BindView(R.id.reset_password_step_1_toolbar)
    Toolbar toolbar;

    @BindView(R.id.reset_password_step_1_msisdn_edit_text)
    @NotEmpty(messageResId = R.string.reset_password_empty_msisdn)
    EditText etMsisdn;

    /**
     * Stays null until showProgress(true) first runs.
     */
    TalvovioProgressDialog progressDialog;

    TalvovioAlertDialog errorDialog;

    TalvovioAlertDialog emailOptionsDialog;

    @Inject
    ResetPasswordFirstStepPresenter presenter;

    ValidationController validationController;

    @Inject
    ExternalUrls externalUrls;

    @Inject
    TalvovioToast toast;

    @Override
    protected void onCreate(Bundle inState)
    {
        super.onCreate(inState);

        inflateIntoContent(R.layout.reset_password_step_1);

        ButterKnife.bind(this);

        initToolbarWithIcon(toolbar, R.drawable.ic_close_white);

        // The null check lets the layout omit the email link without a crash.
        TextView tvViaMail = (TextView) findViewById(R.id.reset_password_step_1_via_email);
        if (tvViaMail != null)
        {
            DrawableUtil.setTintedIcon(
                    tvViaMail,
                    R.drawable.ic_external_tintable,
                    R.color.talvovio_primary);

            tvViaMail.setOnClickListener(view -> showEmailOptionsDialog());
        }

        // setFilters replaces any filters the layout set, such as an android:maxLength limit.
        etMsisdn.setFilters(inputFilters);

        // attach calls prefillMsisdn, which reads etMsisdn, so this must come after
        // ButterKnife.bind.
        presenter.attach(this);

        validationController = new ValidationController(this);
    }

    @Override
    protected void onDestroy()
    {
        presenter.detach();
        if (errorDialog != null) {
            errorDialog.dismiss();
        }
        if (emailOptionsDialog != null) {
            emailOptionsDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean isAuthRequired()
    {
        return false;
    }

    private String getMsisdn()
    {
        return etMsisdn.getText().toString();
    }

    @Override
    public void prefillMsisdn(String masterMsisdn)
    {
        // Prefills only an empty field, so text already in it is kept.
        if (etMsisdn.getText().length() == 0)
        {
            etMsisdn.setText(masterMsisdn);
        }
    }

    @Override
    public void openSecondStep()
    {
        Intent intent = new Intent(this, ResetPasswordSecondStepActivity.class);
        // Passes the number exactly as typed, not a trimmed copy.
        intent.putExtra("RESET_PASSWORD_EXTRA_MSISDN", getMsisdn());
        startActivity(intent);
    }

    @Override
    public void showProgress(boolean isActive)
    {
        // The dialog is created once and is not cancelable, so it stays up until
        // showProgress(false); the isShowing check keeps a repeated call from showing it twice.
        if (isActive)
        {
            if (progressDialog == null)
            {
                progressDialog = new TalvovioProgressDialog(this);
                progressDialog.setMessage(getString(R.string.progress_dialog_message));
                progressDialog.setCancelable(false);
            }
            if (!progressDialog.isShowing())
            {
                progressDialog.show();
            }
        }
        else
        {
            // Hiding before any dialog was made does nothing.
            if (progressDialog != null)
            {
                progressDialog.dismiss();
            }
        }
    }

    public void onEmailOptionSelected(boolean userSelectedYes)
    {
        // Tracks the choice for both answers; only "yes" opens the browser.
        trackEventWithValue(TrackedEvents.tapForgetPassword, userSelectedYes);

        if (userSelectedYes)
        {
            openForgotPasswordUrl();
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back always goes up to LoginActivity instead of the default back behaviour, and this
        // activity is finished.
        Intent upIntent = new Intent(this, LoginActivity.class);
        navigateUpTo(upIntent);
    }

    @OnEditorAction(R.id.reset_password_step_1_msisdn_edit_text)
    public boolean onClickDoneKeyboardKey()
    {
        requestConfirmationCode();
        // Returns true for every editor action, not only Done, so the keyboard action always
        // counts as handled.
        return true;
    }

    @OnClick(R.id.reset_password_step_1_button)
    public void onClickRequestConfirmationButton()
    {
        requestConfirmationCode();
    }

    @Override
    public void showInputError(String errorMessage)
    {
        // Clears the field first, so the error is shown on an empty input.
        etMsisdn.setText(null);
        OccurredError error = new OccurredError();
        error.setMessage(errorMessage);
        validationController.setValidationError(etMsisdn, error);
    }

    @Override
    public void showErrorDialog()
    {
        // Built once with a single positive button that has no listener, then reused on later
        // errors.
        if (errorDialog == null)
        {
            TalvovioAlertDialogBuilder dialogBuilder = new TalvovioAlertDialogBuilder(this);
            dialogBuilder.setTitleRes(R.string.error_dialog_header);
            dialogBuilder.setMessageRes(R.string.error_dialog_message);
            dialogBuilder.setPositiveButtonText(getString(R.string.dialog_positive), null);
            errorDialog = dialogBuilder.create();
        }

        if (!errorDialog.isShowing())
        {
            errorDialog.show();
        }
    }

    public void openForgotPasswordUrl()
    {
        try
        {
            externalUrls.openUrl(this, getString(R.string.forget_password_url));
        }
        catch (ActivityNotFoundException e)
        {
            toast.show(this, getString(R.string.browser_not_installed), Toast.LENGTH_LONG);
        }
    }

    public void showEmailOptionsDialog()
    {
        // Tracked on every tap, even when the dialog is already showing.
        trackEvent(TrackedEvents.tapResetPasswordByMail);

        if (emailOptionsDialog == null)
        {
            TalvovioAlertDialogBuilder builder = TalvovioAlertDialogBuilder.createOpenLinkDialog(this,
                    () -> onEmailOptionSelected(true),
                    () -> onEmailOptionSelected(false));

            builder.setCancelable(true);
            emailOptionsDialog = builder.create();
        }

        if (!emailOptionsDialog.isShowing())
        {
            emailOptionsDialog.show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        int itemId = menuItem.getItemId();
        if (itemId == android.R.id.home)
        {
            onBackPressed();
            hideKeyboard();
        }
        // Returns true for every item, so items other than home are reported as handled without
        // any action.
        return true;
    }

    public void requestConfirmationCode()
    {
        hideKeyboard();
        // The request is sent only when validation finds no errors, so an empty MSISDN never
        // reaches the presenter.
        validationController.validate();
        if (!validationController.hasValidationErrors())
        {
            presenter.sendConfirmationCode(getMsisdn());
        }
    }

    @Override
    protected void onPause()
    {
        hideKeyboard();
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Focus returns to the MSISDN field on each resume.
        etMsisdn.requestFocus();
    }
}
