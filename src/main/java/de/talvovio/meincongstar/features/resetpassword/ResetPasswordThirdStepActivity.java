/*
 * Third reset step, where the user enters a new password. The password is validated on every edit
 * against length, allowed characters and strength, and the result enables or disables the submit
 * button. On submit, the number and confirmation code carried in the intent extras from step two
 * go to the presenter together with the typed text. The presenter then calls back to show loading,
 * errors or a success dialog. The success dialog's button hands the number and the new password to
 * the presenter's login. The two open-screen callbacks start a task stack with the login screen
 * beneath the target screen.
 */
package de.talvovio.meincongstar.features.resetpassword;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.TaskStackBuilder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.Pattern;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.biometrics.BiometricsHelper;
import de.talvovio.meincongstar.features.contracts.ContractsActivity;
import de.talvovio.meincongstar.features.login.LoginActivity;
import de.talvovio.meincongstar.features.main.BaseActivity;
import de.talvovio.meincongstar.features.main.MainActivity;
import de.talvovio.meincongstar.shared.ui.customviews.InputRulesLiveValidationView;
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialog;
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialogBuilder;
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioProgressDialog;
import de.talvovio.meincongstar.shared.ui.misc.EmptyTextWatcher;
import de.talvovio.meincongstar.shared.ui.validation.OccurredError;
import de.talvovio.meincongstar.shared.ui.validation.SufficientPasswordStrength;
import de.talvovio.meincongstar.shared.ui.validation.ValidationController;
import de.talvovio.meincongstar.shared.ui.validation.ValidationListener;

import java.util.List;

import javax.inject.Inject;

/**
 * Im dritten Schritt wird das eigene neue Passwort eingetragen um sich anzumelden.
 */
public class ResetPasswordThirdStepActivity extends BaseActivity implements ResetPasswordThirdStepView {

    /**
     * Attached in onCreate before validation is set up, and detached in onDestroy.
     */
    @Inject
    ResetPasswordThirdStepPresenter presenter;
    @Inject
    BiometricsHelper biometricsHelper;

    @BindView(R.id.reset_password_step_3_button)
    Button btSubmit;
    @BindView(R.id.reset_password_step_3_toolbar)
    Toolbar toolbar;
    @BindView(R.id.reset_password_step_3_input_rules)
    InputRulesLiveValidationView validationView;

    /**
     * Between 8 and 16 characters, only letters, digits and a fixed set of special characters (the
     * quote block takes them literally), plus a strength rule. The messages are empty, so failure
     * reaches the user through the validation listener that toggles the submit button.
     */
    @BindView(R.id.reset_password_step_3_password_edit_text)
    @Length(min = 8, max = 16, message = "")
    @Pattern(regex = "^[a-zA-Z\\d\\Q\u00b0!\"\u00a7$%&/()=?`^{}\u00b4+~#<>|;:,._-\u00b2\u00b3@\u00b5\u00fc\u00f6\u00e4\u00dc\u00d6\u00c4\u00df'*\\E]*$", message = "")
    @SufficientPasswordStrength(message = "")
    EditText etNewPassword;

    /**
     * Created in setupValidation during onCreate, and used by both submit and showErrorMessage.
     */
    ValidationController validationController;
    // AlertDialog um alle Fehlernachrichten zu enthalten
    TalvovioAlertDialog errorDialog;
    /**
     * Kept so that a repeated success callback replaces the previous dialog and onDestroy can
     * dismiss it.
     */
    TalvovioAlertDialog successDialog;
    /**
     * Created on the first setLoading(true) and reused afterwards.
     */
    TalvovioProgressDialog progressDialog;


    /**
     * Liefert den im Intent übergebenen Bestätigungscode aus dem zweiten Schritt.
     */
    private String getConfirmationCode() {
        // Filled by step two's navigateToThirdStep; null if the activity was started without it.
        return getIntent().getStringExtra("RESET_PASSWORD_EXTRA_CONFIRMATION_CODE");
    }

    /**
     * Liefert die im Intent übergebene Mobilfunknummer.
     */
    private String getMsisdn() {
        return getIntent().getStringExtra("RESET_PASSWORD_EXTRA_MSISDN");
    }

    /**
     * Stelle die Korrektheit des neuen Passwortes sicher.
     */
    private void setupValidation() {
        // The listener is registered before the first validate call, so the submit button's state
        // is set from the start.
        validationController = new ValidationController(this);
        validationController.setValidateOnEachModification(true);
        validationController.setShowEmptyMessages(false);
        validationController.setCheckInvisibleFields(true);
        validationController.setValidationListener(etNewPassword, new ValidationListener() {
            @Override
            public void validationFailed(List<Rule> failedRules) {
                btSubmit.setEnabled(false);
            }

            @Override
            public void validationSucceeded() {
                btSubmit.setEnabled(true);
            }
        });
        // Runs once right away, while the field is still empty and below the 8-character minimum,
        // so the listener sets the button state before any typing.
        validationController.validate();



        // The rules view starts from an empty password, and the watcher below then feeds it each
        // edit of the field.
        validationView.setType(InputRulesLiveValidationView.Type.PASSWORD.name());
        validationView.setPassword("");
        etNewPassword.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                validationView.setPassword(editable.toString());
            }
        });
    }

    /**
     * Navigiert zurück zum ersten Schritt.
     */
    private void navigateToFirstStep() {
        navigateUpTo(new Intent(this, ResetPasswordFirstStepActivity.class));
    }

    /**
     * Zeigt dem Benutzer an, dass das Passwort zurückgesetzt wurde. Bestätigt er den Dialog,
     * wird mit dem neuen Passwort angemeldet.
     */
    @Override
    public void onPasswordResetSuccess() {
        // Verstecke einen eventuell noch offenen Dialog
        if (successDialog != null && successDialog.isShowing()) {
            successDialog.dismiss();
        }
        TalvovioAlertDialogBuilder builder = new TalvovioAlertDialogBuilder(this);
        builder.setTitleRes(R.string.reset_password_step_3_successful_dialog_title);
        builder.setMessageRes(R.string.reset_password_step_3_successful_dialog_message);
        // The password is read when the button is pressed, not when the dialog is built.
        builder.setPositiveButtonRes(R.string.reset_password_step_3_successful_dialog_positive_button, dialog -> {
            presenter.login(this, getMsisdn(), etNewPassword.getText().toString());
        });
        // Without cancel, the positive button is the only way out, so confirming always starts the
        // login.
        builder.setCancelable(false);
        successDialog = builder.create();
        successDialog.show();
    }

    /**
     * Öffnet den Login in einem neuen Task.
     */
    @Override
    public void redirectToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK empties the current task, which leaves the login
        // screen alone in it, so back no longer returns into the reset steps.
        intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TASK
                        |
                        Intent.FLAG_ACTIVITY_NEW_TASK
        );
        startActivity(intent);
    }

    /**
     * Leert das Passwortfeld und zeigt die Fehlermeldung daran an.
     *
     * @param message anzuzeigende Fehlermeldung
     */
    @Override
    public void showErrorMessage(String message) {
        // Clearing the field also resets the rules view through the text watcher before the
        // message is attached.
        etNewPassword.setText(null);
        OccurredError occurredError = new OccurredError();
        occurredError.setMessage(message);
        validationController.setValidationError(etNewPassword, occurredError);
    }

    /**
     * Hands the presenter this activity itself.
     */
    @Override
    public BaseActivity getActivity() {
        return this;
    }

    /**
     * Zeigt oder versteckt den Ladedialog.
     *
     * @param loading true zeigt den Ladedialog, false blendet ihn aus.
     */
    @Override
    public void setLoading(boolean loading) {
        // A hide request before any show does nothing, because the dialog is still null.
        if (loading) {
            if (progressDialog == null) {
                progressDialog = new TalvovioProgressDialog(this);
                progressDialog.setMessage(getString(R.string.progress_dialog_message));
                progressDialog.setCancelable(false);
            }
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            if(progressDialog != null)
                progressDialog.dismiss();
        }
    }

    /**
     * Zeigt einen Fehlerdialog an.
     * @param message anzuzeigende Fehlermeldung
     * @param navigateBackOnOk true navigiert nach Bestätigung zurück zum ersten Schritt.
     */
    @Override
    public void showErrorDialog(String message, boolean navigateBackOnOk) {
        // Verstecke einen eventuell noch offenen Fehlerdialog
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
        TalvovioAlertDialogBuilder builder = new TalvovioAlertDialogBuilder(this);
        builder.setTitleRes(R.string.error_dialog_header);
        builder.setCancelable(false);
        builder.setMessage(message);
        // With true, pressing OK goes up to step one; with false, the button has no extra action.
        if (navigateBackOnOk) {
            builder.setPositiveButtonText(getString(R.string.dialog_positive), dialog -> navigateToFirstStep());
        } else {
            builder.setPositiveButtonText(getString(R.string.dialog_positive), null);
        }
        errorDialog = builder.create();
        errorDialog.show();
    }

    /**
     * Validiert das neue Passwort und sendet es, wenn keine Validierungsfehler vorliegen.
     */
    void submit() {
        hideKeyboard();
        // validate must run before hasValidationErrors, which reports the result of the latest
        // run.
        validationController.validate();
        if (!validationController.hasValidationErrors()) {
            presenter.setPassword(this, getMsisdn(), getConfirmationCode(), etNewPassword.getText().toString());
        }
    }

    @Override
    public boolean isAuthRequired() {
        return false;
    }

    /**
     * Kehrt zum Login zurück.
     */
    @Override
    public void onBackPressed() {
        // Going back always leads to the login screen, skipping the earlier reset steps.
        navigateUpTo(new Intent(this, LoginActivity.class));
    }

    /**
     * Wenn auf der Tastatur Done gedrückt wird, wird das neue Passwort validiert und gesendet.
     */
    @OnEditorAction(R.id.reset_password_step_3_password_edit_text)
    public boolean onClickDoneKeyboardKey() {
        submit();
        // Returning true marks the editor action as consumed, whatever its action id.
        return true;
    }

    /**
     * Klick auf den Button zum Abschließen von Step 3.
     */
    @OnClick(R.id.reset_password_step_3_button)
    public void onClickFinishStep3Button() {
        submit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_password_step_3);
        ButterKnife.bind(this);
        initToolbarWithIcon(toolbar, R.drawable.ic_close_white);
        presenter.attach(this);
        // Must follow ButterKnife.bind, because it uses the bound field, button and rules view.
        setupValidation();
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached first so later results no longer reach this activity, and the
        // dialogs are dismissed so their windows are not left behind.
        presenter.detach();
        if (errorDialog != null) {
            errorDialog.dismiss();
        }
        if (successDialog != null) {
            successDialog.dismiss();
        }

        super.onDestroy();
    }

    /**
     * Beim drücken der Funktionsschaltfläche.
     *
     * @param item Schaltfläche.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's home item navigates. Any other item is consumed without an action,
        // unlike step two, which goes back on every item.
        if(item.getItemId() == android.R.id.home) {
            navigateUpTo(new Intent(this, LoginActivity.class));
        }
        return true;
    }

    @Override
    protected void onPause() {
        hideKeyboard();

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        etNewPassword.requestFocus();
    }

    /**
     * Öffnet die Vertragsübersicht mit dem Login darunter und beendet diese Activity.
     *
     * @param taskStackBuilder der zu befüllende Task-Stack
     */
    @Override
    public void openFallbackScreen(TaskStackBuilder taskStackBuilder) {
        // TaskStackBuilder starts its intents as a fresh task with the first one at the root, so
        // back from the contracts screen lands on the login screen.
        Intent intent = new Intent(this, LoginActivity.class);
        taskStackBuilder.addNextIntent(intent);
        intent = new Intent(this, ContractsActivity.class);
        // The contracts screen is asked to reload through this extra.
        intent.putExtra("SHOULD_RELOAD", true);
        // Unlike openStartScreen, this callback also finishes the activity itself.
        finish();
        taskStackBuilder.addNextIntent(intent);
        taskStackBuilder.startActivities();
    }

    /**
     * Öffnet den Startbildschirm mit dem Login darunter.
     *
     * @param taskStackBuilder der zu befüllende Task-Stack
     */
    @Override
    public void openStartScreen(TaskStackBuilder taskStackBuilder) {
        // The same stack shape as the fallback, but with the main screen on top and without
        // calling finish.
        Intent intent = new Intent(this, LoginActivity.class);
        taskStackBuilder.addNextIntent(intent);
        intent = new Intent(this, MainActivity.class);
        taskStackBuilder.addNextIntent(intent);
        taskStackBuilder.startActivities();
    }
}
