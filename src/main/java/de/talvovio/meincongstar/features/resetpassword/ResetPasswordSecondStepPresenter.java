package de.talvovio.meincongstar.features.resetpassword;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.main.BasePresenter;
import de.talvovio.meincongstar.shared.network.MarsError;
import de.talvovio.meincongstar.shared.tracking.TrackedEvents;
import de.talvovio.meincongstar.shared.tracking.ViewAndEventTracking;
import de.talvovio.meincongstar.shared.ui.validation.InputValidationError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Handles submitting the confirmation code and scanning the clipboard for the second reset step.
 */
public class ResetPasswordSecondStepPresenter extends BasePresenter<ResetPasswordSecondStepView> {

    private final ResetPasswordModel model;
    private final ViewAndEventTracking tracking;

    /**
     * Clipboard text must contain every keyword in this list. The constructor adds a second
     * keyword from resources.
     */
    private final List<String> keywords = new ArrayList<>(Arrays.asList("Bestätigungscode"));

    @Inject
    public ResetPasswordSecondStepPresenter(Resources resources,
                                            ResetPasswordModel resetPasswordModel,
                                            ViewAndEventTracking tracking) {
        keywords.add(resources.getString(R.string.reset_password_sms_keyword));
        model = resetPasswordModel;
        this.tracking = tracking;
    }

    /**
     * Prüft, ob der Text alle Schlüsselwörter enthält.
     *
     * @return true, wenn alle Schlüsselwörter enthalten sind.
     */
    private Boolean containsKeywords(String text) {
        // Null or empty text never counts as a matching message.
        if (TextUtils.isEmpty(text)) return false;
        for (String keyword : keywords) {
            // Case is ignored, using the default locale on both sides.
            if (!text.toLowerCase(Locale.getDefault()).contains(keyword.toLowerCase(Locale.getDefault()))) return false;
        }
        return true;
    }

    /**
     * Trackt das Ergebnis einer fehlgeschlagenen Prüfung des Bestätigungscodes.
     *
     * @param throwable der aufgetretene Fehler
     */
    private void trackError(Throwable throwable) {
        if (throwable instanceof MarsError) {
            MarsError error = (MarsError) throwable;
            // Error code 0 tracks the bare reason; any other code prefixes it with "error:".
            if (error.getErrorCode() == 0) {
                tracking.trackEventWithValue(TrackedEvents.validateConfirmationCode, error.getErrorReason());
            } else {
                tracking.trackEventWithValue(TrackedEvents.validateConfirmationCode, "error:" + error.getErrorReason());
            }
        } else {
            tracking.trackEventWithValue(TrackedEvents.validateConfirmationCode, "error:no_response");
        }
    }

    /**
     * Blendet den Ladezustand aus, trackt den Fehler und zeigt je nach Fehlercode einen
     * Validierungsfehler oder einen Fehlerdialog an.
     *
     * @param context Context zum Laden der Fehlertexte
     * @param error   der aufgetretene Fehler
     */
    private void handleError(Context context, Throwable error) {
        // The progress dialog is closed before any error is shown.
        view.showProgress(false);
        trackError(error);
        String errorMessage = error.getMessage();
        if (error instanceof InputValidationError) {
            InputValidationError validationError = (InputValidationError) error;
            // This fallback only reaches the 523, 524, 527 and default branches; code 0 replaces
            // it.
            if (errorMessage == null) {
                errorMessage = context.getString(R.string.error_dialog_message);
            }
            // Codes 0 and 523 mark the code field. 524 and 527 open a dialog that closes the
            // activity when confirmed. Any other code opens a dialog that keeps the activity open.
            switch (validationError.getErrorCode()) {
                case 0:
                    errorMessage = context.getString(R.string.reset_password_step_2_validation_error);
                    view.showValidationError(errorMessage);
                    break;
                case 523:
                    view.showValidationError(errorMessage);
                    break;
                // bei diesen Fehlern wird der Schritt nach Bestätigung beendet
                case 524:
                case 527:
                    view.showErrorDialog(errorMessage, true);
                    break;
                default:
                    view.showErrorDialog(errorMessage, false);
            }
        } else {
            // A server message is shown only for a MarsError that carries one; anything else gets
            // the generic text.
            view.showErrorDialog(
                    errorMessage != null && error instanceof MarsError
                            ? errorMessage
                            : context.getString(R.string.error_dialog_message),
                    false
            );
        }
    }

    /**
     * Erfolgte Bestätigung und das Laden kann ausgeblendet werden.
     */
    private void handleSuccess() {
        tracking.trackEventWithValue(TrackedEvents.validateConfirmationCode, "success");
        // Progress is closed before moving on to step 3.
        view.showProgress(false);
        view.navigateToThirdStep();
    }

    /**
     * Extrahiere den Bestätigungscode aus den Daten des Zwischenspeichers.
     *
     * @param text Die Eingabedaten des Textes
     * @return Der gefundene Bestätigungscode oder null
     */
    private String extractConfirmationCode(String text) {

        // remove everything but letters and digits before pattern matching
        text = text.replaceAll("[^A-Za-z0-9]", "");

        // finds only first six number sequence in text
        Pattern p = Pattern.compile("(\\d{6})");
        // Example: "123 456" becomes "123456" and matches. "code 12-34-56-78" becomes
        // "code12345678" and yields "123456", so stripped separators can merge adjacent digit
        // groups.
        Matcher m = p.matcher(text);

        // The pattern has exactly one group, so groupCount is always 1. group(0) returns the whole
        // six-digit match.
        if (m.find() && (m.groupCount() == 1)) {
            return m.group(0);
        }
        // null is passed on, and onClipboardCodeFound ignores it.
        return null;
    }

    /**
     * Liest einen Bestätigungscode aus einer SMS im Zwischenspeicher, sofern der Text alle
     * Schlüsselwörter enthält.
     */
    public void checkClipboard() {
        // The view must be attached and be a ResetPasswordSecondStepActivity, otherwise this cast
        // or call fails.
        ClipboardManager cbm = (ClipboardManager) ((ResetPasswordSecondStepActivity) view).getSystemService(Context.CLIPBOARD_SERVICE);
        if (cbm == null) return; // Clipboard is optional

        ClipData data = cbm.getPrimaryClip();
        // Only the first clip item is read.
        if (data != null && data.getItemCount() > 0) {
            CharSequence text = data.getItemAt(0).getText();
            if (text != null) {
                String sms = text.toString();
                if (containsKeywords(sms)) {
                    // Only text containing all keywords is scanned. The toast flag is always true
                    // from here.
                    view.onClipboardCodeFound(extractConfirmationCode(sms), true);
                }
            }
        }
    }

    /**
     * Sendet den Bestätigungscode zur Prüfung.
     *
     * @param context Context zum Laden der Fehlertexte
     * @param msisdn  Die Mobilfunknummer
     * @param code    Der Bestätigungscode
     */
    public void submitCode(Context context, String msisdn, String code) {
        // Shown before the request starts; both result handlers close it again.
        view.showProgress(true);

        // Errors go to handleError and completion goes to handleSuccess. The subscription is kept
        // in subscriptions.
        subscriptions.add(
                model.submitConfirmationCode(msisdn, code)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::handleSuccess, error -> handleError(context, error))
        );
    }
}
