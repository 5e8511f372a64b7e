package de.talvovio.meincongstar.features.resetpassword;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.MenuItem;
import android.view.View;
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
import de.talvovio.meincongstar.shared.util.Clock;
import de.talvovio.meincongstar.shared.util.TalvovioToast;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Das ist der Zweite Schritt für die Passwortänderung.
 * Hier wird der vom Benutzer erhaltene Bestätigungscode eingegeben um auf Richtigkeit überprüft
 * zu werden.
 */
public class ResetPasswordSecondStepActivity extends BaseActivity implements ResetPasswordSecondStepView {

    @Inject
    ResetPasswordSecondStepPresenter presenter;
    @Inject
    Clock clock;
    @Inject
    TalvovioToast toast;

    @BindView(R.id.reset_password_step_2_toolbar)
    Toolbar toolbar;
    @BindView(R.id.reset_password_step_2_confirmation_code_edit_text)
    @NotEmpty(messageResId = R.string.reset_password_step_2_validation_error)
    EditText etConfirmationCode;
    @BindView(R.id.reset_password_step_2_description)
    TextView tvDescription;
    @BindView(R.id.reset_password_step_2_back_to_step_1)
    TextView tvBackToStep1;
    @BindView(R.id.reset_password_step_2_timer)
    TextView tvTimer;

    ValidationController validationController;
    TalvovioAlertDialog errorDialog;
    TalvovioProgressDialog progressDialog;

    CountDownTimer countDownTimer;

    /**
     * Liefert den im Eingabefeld eingetragenen Bestätigungscode.
     */
    private String getConfirmationCode() {
        return etConfirmationCode.getText().toString();
    }

    /**
     * Liefert die im Intent übergebene Mobilfunknummer.
     *
     * @return die übergebene Mobilfunknummer
     */
    private String getMsisdn() {
        return getIntent().getStringExtra("RESET_PASSWORD_EXTRA_MSISDN");
    }

    /**
     * Erzeuge formatierten Text, der mit jedem Schritt des Countdowns die verbleibende Zeit
     * des Timers anzeigt.
     *
     * @param remainingSeconds wartezeit in Sekunden.
     * @return Der Text, in dem die verbleibenden Sekunden fett dargestellt sind.
     */
    private SpannableStringBuilder buildTimerText(int remainingSeconds) {
        // The plural form is chosen by remainingSeconds, and the same value fills the format
        // argument.
        String textToFormat = getResources().getQuantityString(
                R.plurals.reset_password_step_2_timer, remainingSeconds, remainingSeconds);

        String subString = String.valueOf(remainingSeconds);
        // The bold span starts at the first occurrence of the number's digits. If the text does
        // not contain them, indexOf gives -1 and setSpan throws.
        int offsetStart = textToFormat.indexOf(subString);
        // The span ends before the last character, so that character is never bold. For a
        // 20-character text the span ends at index 19.
        int offsetEnd = textToFormat.length() - 1;
        SpannableStringBuilder stringToPresent = new SpannableStringBuilder();
        stringToPresent.append(textToFormat);
        try {
            stringToPresent.setSpan(new StyleSpan(Typeface.BOLD),
                    offsetStart,
                    offsetEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        } catch (IndexOutOfBoundsException e) {
            // On a bad offset the text is still returned, just without bold styling.
            Timber.e(e, "could not set span for "+textToFormat+" with "+remainingSeconds+" (remainingseconds)");
        }

        return stringToPresent;
    }

    /**
     * Startet den Countdown für Step 2. Nach Ablauf wird der Link zurück zu Step 1 angezeigt.
     */
    private void startTimer() {

        // The resource holds milliseconds. For example, 60000 first shows 60 seconds and runs a
        // 60-second countdown.
        final int duration = getResources().getInteger(R.integer.reset_password_block_sms_timer);
        // Start reference for the early-end check in onTick.
        final long startTime = System.currentTimeMillis();

        tvTimer.setText(buildTimerText(duration / 1000));
        tvTimer.setVisibility(View.VISIBLE);

        // One tick per second. onFinish swaps the timer text for the link back to step 1.
        countDownTimer = new CountDownTimer(duration, 1000) {
            @Override
            public void onFinish() {
                tvTimer.setVisibility(View.GONE);
                tvBackToStep1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // If more than duration milliseconds have passed since the start, the countdown
                // ends at once instead of waiting for the remaining ticks.
                if(clock.currentTimeMillis()>startTime+duration) {
                    onFinish();
                    this.cancel();
                }
                // Integer division truncates, so 59999 ms shows as 59.
                tvTimer.setText(buildTimerText((int) (millisUntilFinished / 1000)));
            }
        };

        countDownTimer.start();
    }

    /**
     * Zeigt oder versteckt den Ladedialog.
     *
     * @param show true zeigt den Ladedialog, false blendet ihn aus.
     */
    @Override
    public void showProgress(final boolean show) {
        if (show) {
            // The dialog is created once and reused. It is not cancellable, so only
            // showProgress(false) closes it.
            if (progressDialog == null) {
                progressDialog = new TalvovioProgressDialog(this);
                progressDialog.setMessage(getString(R.string.progress_dialog_message));
                progressDialog.setCancelable(false);
            }
            // Repeated showProgress(true) calls do not stack dialogs.
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            // Hiding before any show does nothing.
            if(progressDialog != null)
                progressDialog.dismiss();
        }
    }

    /**
     * Leert das Eingabefeld und zeigt die Fehlermeldung daran an.
     * @param errorMessage anzuzeigende Fehlermeldung
     */
    @Override
    public void showValidationError(String errorMessage) {
        // The entered code is cleared before the error is attached to the field.
        etConfirmationCode.setText(null);
        OccurredError occurredError = new OccurredError();
        occurredError.setMessage(errorMessage);
        validationController.setValidationError(etConfirmationCode, occurredError);
    }

    /**
     * Öffnet den dritten Schritt mit Mobilfunknummer und Bestätigungscode.
     */
    @Override
    public void navigateToThirdStep() {
        Intent intent = new Intent(this, ResetPasswordThirdStepActivity.class);
        // These keys must match the ones ResetPasswordThirdStepActivity reads in getMsisdn and
        // getConfirmationCode.
        intent.putExtra("RESET_PASSWORD_EXTRA_MSISDN", getMsisdn());
        intent.putExtra("RESET_PASSWORD_EXTRA_CONFIRMATION_CODE", getConfirmationCode());
        startActivity(intent);
    }

    /**
     * Zeigt einen Fehlerdialog an. Der Dialog wird neu erzeugt, wenn gerade keiner angezeigt wird.
     * @param message anzuzeigende Fehlermeldung
     * @param dismiss true beendet die Activity, wenn der Dialog bestätigt wird.
     */
    @Override
    public void showErrorDialog(String message, final boolean dismiss) {
        // A new dialog is built unless one is already showing, so each call uses its own
        // message and dismiss flag.
        if (errorDialog == null || !errorDialog.isShowing()) {
            TalvovioAlertDialogBuilder alertDialogBuilder = new TalvovioAlertDialogBuilder(this);
            alertDialogBuilder.setTitleRes(R.string.error_dialog_header);
            alertDialogBuilder.setMessage(message);
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setPositiveButtonText(getString(R.string.dialog_positive), dialog -> {
                if (dismiss) {
                    finish();
                }
            });
            errorDialog = alertDialogBuilder.create();
        }
        if (!errorDialog.isShowing()) {
            errorDialog.show();
        }
    }

    /**
     * Validiert die Eingabe und sendet den Bestätigungscode, wenn keine Validierungsfehler
     * vorliegen.
     */
    void submit() {
        hideKeyboard();
        // validate must run before hasValidationErrors. The field is annotated NotEmpty, so an
        // empty code never reaches the presenter.
        validationController.validate();
        if (!validationController.hasValidationErrors()) {
            presenter.submitCode(this, getMsisdn(), getConfirmationCode());
        }
    }

    @Override
    public boolean isAuthRequired() {
        // This screen belongs to the password reset and is used without a login.
        return false;
    }

    /**
     * Kehrt zum Login zurück.
     */
    @Override
    public void onBackPressed() {
        // Back skips step 1 and leaves the reset flow for LoginActivity.
        navigateUpTo(new Intent(this, LoginActivity.class));
    }

    /**
     * Klick auf den Link zurück zu Step 1, um einen neuen Bestätigungscode anzufordern.
     */
    @OnClick(R.id.reset_password_step_2_back_to_step_1)
    public void onClickBackToStep1() {
        trackEvent(TrackedEvents.tapRequestNewConfirmationCode);
        // This link is hidden until the timer runs out.
        finish();
    }

    /**
     * Wenn auf der Tastatur Done gedrückt wird, wird die Eingabe validiert und gesendet.
     */
    @OnEditorAction(R.id.reset_password_step_2_confirmation_code_edit_text)
    public boolean onClickDoneKeyboardKey() {
        submit();
        // Returning true consumes every editor action, not only Done.
        return true;
    }

    /**
     * Klick auf den Button zum Abschließen von Step 2.
     */
    @OnClick(R.id.reset_password_step_2_button)
    public void onClickFinishStep2Button() {
        submit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_password_step_2);
        ButterKnife.bind(this);
        initToolbarWithIcon(toolbar, R.drawable.ic_close_white);

        startTimer();

        // Requires the MSISDN extra: without it getMsisdn returns null and this line throws. All
        // whitespace is removed, so "0171 12 34" shows as "01711234".
        tvDescription.setText(getString(R.string.reset_password_step_2_description, getMsisdn().replaceAll("\\s", "")));

        presenter.attach(this);

        // submit and showValidationError use this controller. They are only reached after onCreate
        // returns, for example from onResume via checkClipboard.
        validationController = new ValidationController(this);
    }

    @Override
    protected void onDestroy() {
        presenter.detach();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (errorDialog != null) {
            errorDialog.dismiss();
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
        // Every menu item, not only the close icon, acts as back.
        hideKeyboard();
        onBackPressed();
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
        etConfirmationCode.requestFocus();
        // Runs on every resume, so a code copied in another app is picked up when the user
        // returns.
        presenter.checkClipboard();
    }

    /**
     * Setzt einen im Zwischenspeicher gefundenen Bestätigungscode ein und sendet ihn.
     *
     * @param confirmationCode der Bestätigungscode
     * @param showToast        true zeigt einen Hinweis, dass der Code aus dem Zwischenspeicher stammt
     */
    @Override
    public void onClipboardCodeFound(String confirmationCode, boolean showToast) {
        // A null or empty code, which is what comes back when no six-digit sequence is found, is
        // ignored.
        if (!TextUtils.isEmpty(confirmationCode)) {
            etConfirmationCode.setText(confirmationCode);
            if (showToast) {
                toast.show(this, getString(R.string.reset_password_stel_2_read_from_clipboard), Toast.LENGTH_SHORT);
                trackEvent(TrackedEvents.confirmCodeReadFromClipboard);
            }
            // A found code is submitted at once, without further user input.
            submit();
        }
    }
}
