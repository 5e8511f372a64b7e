/*
 * Screen where the user enters the old password and the new one twice, then asks the presenter to
 * change it. Reactive text listeners enable submit only when all three fields hold text, and they
 * clear field and general errors as the user types, while a live rules view checks the new
 * password. The presenter calls back through the view methods to show errors, lock inputs and back
 * navigation during a request, and finish with a result. Two flags survive recreation through the
 * saved state: whether the app just returned from background, which triggers a single clearing of
 * the old password field, and whether back is blocked.
 */
package de.talvovio.meincongstar.features.changepassword;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.ViewCollections;

import com.google.android.material.textfield.TextInputLayout;
import com.jakewharton.rxbinding.widget.RxTextView;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.biometrics.BiometricsHelper;
import de.talvovio.meincongstar.features.main.BaseActivity;
import de.talvovio.meincongstar.shared.tracking.TrackedEvents;
import de.talvovio.meincongstar.shared.ui.customviews.InputRulesLiveValidationView;
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialog;
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialogBuilder;
import de.talvovio.meincongstar.shared.ui.misc.EmptyTextWatcher;
import de.talvovio.meincongstar.shared.util.AppInBackgroundTracker;
import de.talvovio.meincongstar.shared.util.TalvovioToast;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class ChangePasswordActivity extends BaseActivity implements ChangePasswordView {

    @Inject ChangePasswordPresenter presenter;
    @Inject AppInBackgroundTracker appInBackgroundTracker;
    @Inject TalvovioToast toast;
    @Inject BiometricsHelper biometricsHelper;

    @BindView(R.id.change_password_progress_bar) ProgressBar progressBar;
    @BindView(R.id.change_password_toolbar) Toolbar toolbar;
    @BindView(R.id.change_password_submit_button) Button submitButton;
    @BindView(R.id.change_password_username_label) TextView userNameLabel;
    @BindView(R.id.change_password_username_value) TextView username;

    @BindView(R.id.change_password_edit_text_old_password) EditText oldPasswordEditText;
    @BindView(R.id.change_password_input_layout_old_password) TextInputLayout oldPasswordContainer;

    @BindView(R.id.change_password_edit_text_new_password) EditText newPasswordEditText;
    @BindView(R.id.change_password_input_layout_new_password) TextInputLayout newPasswordContainer;

    @BindView(R.id.change_password_edit_text_new_password_repetition) EditText newPasswordRepetitionEditText;
    @BindView(R.id.change_password_input_layout_new_password_repetition) TextInputLayout newPasswordRepetitionContainer;

    @BindViews({R.id.change_password_input_layout_old_password, R.id.change_password_input_layout_new_password, R.id.change_password_input_layout_new_password_repetition}) List<View> textInputViews;
    @BindView(R.id.change_password_error) TextView error;

    @BindView(R.id.change_password_input_rules) InputRulesLiveValidationView validationView;

    private CompositeSubscription subscriptions;
    /**
     * Last generic error dialog; onResume checks whether it is showing before clearing the old
     * password.
     */
    TalvovioAlertDialog dialog;

    /**
     * Set in onResume from the background tracker; while true, the next clearReturnedState call
     * empties the old password field and resets the flag.
     */
    boolean returnedFromBackground = false;
    /**
     * Mirrors the locked state set by setInputsEnabled and blocks back navigation.
     */
    boolean backBlocked;
    boolean serverErrorShown = false;//server error are displayed persistently until user changes input

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscriptions = new CompositeSubscription();
        inflateIntoContent(R.layout.change_password);
        ButterKnife.bind(this);
        presenter.attachView(this);
        initToolbar(toolbar);

        //enable Submit only when all fields are at least not empty
        subscriptions.add(Observable.combineLatest(
                        RxTextView.textChanges(oldPasswordEditText),
                        RxTextView.textChanges(newPasswordEditText),
                        RxTextView.textChanges(newPasswordRepetitionEditText),
                        (a, b, c) -> a.length() == 0 || b.length() == 0 || c.length() == 0)
                .subscribe(atLeastOneFieldIsEmpty -> submitButton.setEnabled(!atLeastOneFieldIsEmpty)));

        // Restores the flags written in onSaveInstanceState under the same keys; the defaults
        // leave the screen unlocked.
        if (savedInstanceState != null) {
            returnedFromBackground = savedInstanceState.getBoolean("RETURNED_FROM_BACKGROUND", false);
            backBlocked = savedInstanceState.getBoolean("BLOCK_BACK_AND_UP_BUTTON", false);
        }

        // skip(1) drops the event emitted on subscription. The before != count test ignores edits
        // that replace as many characters as they remove: typing one new character (before 0,
        // count 1) passes, but replacing one selected character with another (1, 1) does not.
        // While a server error is shown, typing clears the field errors but leaves the message.
        subscriptions.add(RxTextView.textChangeEvents(newPasswordEditText).skip(1).subscribe(textViewTextChangeEvent -> {
            if (textViewTextChangeEvent.before() != textViewTextChangeEvent.count()) {
                if (!serverErrorShown) showError(false, null);
                if (newPasswordContainer.isErrorEnabled()) {
                    newPasswordContainer.setErrorEnabled(false);
                    newPasswordContainer.setError(null);
                }
                if (newPasswordRepetitionContainer.isErrorEnabled()) {
                    newPasswordRepetitionContainer.setErrorEnabled(false);
                    newPasswordRepetitionContainer.setError(null);
                }
            }
        }));
        // Same rule for the old password field but without skip(1), so the event emitted on
        // subscription also goes through the before != count test.
        subscriptions.add(RxTextView.textChangeEvents(oldPasswordEditText).subscribe(textViewTextChangeEvent -> {
            if (textViewTextChangeEvent.before() != textViewTextChangeEvent.count()) {
                if (!serverErrorShown) showError(false, null);

                if (oldPasswordContainer.isErrorEnabled()) {
                    oldPasswordContainer.setErrorEnabled(false);
                    oldPasswordContainer.setError(null);
                }
            }
        }));
        // Clears only the repetition error, so the mismatch error set by changePassword disappears
        // on the next real edit here.
        subscriptions.add(RxTextView.textChangeEvents(newPasswordRepetitionEditText).skip(1).subscribe(textViewTextChangeEvent -> {
            if (textViewTextChangeEvent.before() != textViewTextChangeEvent.count()) {
                if (!serverErrorShown) showError(false, null);

                if (newPasswordRepetitionContainer.isErrorEnabled()) {
                    newPasswordRepetitionContainer.setErrorEnabled(false);
                    newPasswordRepetitionContainer.setError(null);
                }
            }
        }));

        // The rules view starts with an empty password and is then fed every edit of the new
        // password field, independently of the Rx listeners.
        validationView.setType(InputRulesLiveValidationView.Type.PASSWORD.name());
        validationView.setPassword("");
        newPasswordEditText.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                validationView.setPassword(editable.toString());
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (subscriptions != null) subscriptions.unsubscribe();
        presenter.detach();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item is routed through onBackPressed, so the back block applies to it too.
        onBackPressed();
        return true;
    }

    @Override
    protected void onResume() {
        // Read before super.onResume. If no dialog is showing and no request is running, the old
        // password is cleared at once. Otherwise clearing waits until the dialog's negative button
        // or an error callback calls clearReturnedState.
        returnedFromBackground = appInBackgroundTracker.wasInBackground();

        super.onResume();
        boolean isDialogShown = dialog != null && dialog.isShowing();
        boolean isInProgress = presenter.isInProgress();

        if (!isDialogShown && !isInProgress) {
            clearReturnedState();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("RETURNED_FROM_BACKGROUND", returnedFromBackground);
        outState.putBoolean("BLOCK_BACK_AND_UP_BUTTON", backBlocked);
    }

    @Override
    public void showUserNameError() {
        userNameLabel.setVisibility(View.GONE);
        username.setVisibility(View.GONE);
    }

    @Override
    public void showSuccess() {
        // Hands the caller a string resource id under res_id to display, with result code
        // RESULT_OK.
        Intent i = new Intent();
        i.putExtra("res_id", R.string.change_password_change_success);
        setResult(Activity.RESULT_OK, i);
        finish();
    }

    @Override
    public BaseActivity getActivity() {
        return this;
    }

    /**
     * A true argument locks the screen: inputs are disabled, submit is swapped for the progress
     * bar and back is blocked; false undoes all three.
     */
    @Override
    public void setInputsEnabled(boolean b) {
        backBlocked = b;

        //disable views & switch button and progress bar
        ViewCollections.run(textInputViews, (view, index) -> view.setEnabled(!b));
        submitButton.setVisibility(b ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    /**
     * Exact string comparison; empty fields normally do not reach here because submit stays
     * disabled until all fields hold text.
     */
    private boolean passwordsMatch() {
        return newPasswordEditText.getText().toString().equals(newPasswordRepetitionEditText.getText().toString());
    }

    private void dismissAndReset(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
        clearReturnedState();
    }

    private void clearErrors() {
        // Leaves the repetition field's error, which its text listener clears instead. Resetting
        // serverErrorShown lets typing hide the next message again.
        oldPasswordContainer.setError(null);
        newPasswordContainer.setError(null);
        serverErrorShown = false;
        showError(false, null);
    }

    /**
     * Used by the dialog's retry button; unlike changePassword, it does not compare the two new
     * password fields.
     */
    private void submitPasswordChange() {
        presenter.changePassword(oldPasswordEditText.getText().toString(), newPasswordEditText.getText().toString());
    }

    @Override
    public void showUserName(String userName) {
        validationView.setUserName(userName);

        this.username.setText(userName);
        userNameLabel.setVisibility(View.VISIBLE);
        username.setVisibility(View.VISIBLE);
    }

    @Override
    public void showOldPasswordError(String message) {
        oldPasswordEditText.requestFocus();
        oldPasswordContainer.setError(message);
        clearReturnedState();
    }

    @Override
    public void showNewPasswordError(String message) {
        newPasswordEditText.requestFocus();
        newPasswordContainer.setError(message);
        // Empties the repetition field so it must be retyped; if it held text, this fires its
        // listener, which clears its error.
        newPasswordRepetitionEditText.setText(null);
        clearReturnedState();
    }

    @Override
    public void clearPasswordFields() {
        // Only the old password is cleared, here and on each return from background.
        oldPasswordEditText.setText(null);
    }

    @Override
    public void showGenericError() {
        TalvovioAlertDialogBuilder builder = new TalvovioAlertDialogBuilder(this);
        builder.setMessage(getString(R.string.error_dialog_message));
        builder.setTitle(getString(R.string.error_dialog_header));
        // Not cancelable, so the user must choose retry or the negative button; only the negative
        // button resets the returned state.
        builder.setCancelable(false);
        builder.setPositiveButtonText(getString(R.string.dialog_retry), dialogInterface -> submitPasswordChange());
        builder.setNegativeButtonText(getString(R.string.dialog_negative), dialogInterface -> {
            dismissAndReset(dialogInterface);
        });
        dialog = builder.createAndShow();
    }

    @OnClick(R.id.change_password_submit_button)
    public void changePassword() {
        // Runs first so stale errors and the server-error latch are gone before a new attempt.
        clearErrors();
        if (passwordsMatch()) {
            presenter.changePassword(oldPasswordEditText.getText().toString(), newPasswordEditText.getText().toString());
        } else {
            newPasswordRepetitionContainer.requestFocus();
            newPasswordRepetitionContainer.setError(getString(R.string.change_password_new_pwd_not_equal_repetition));
        }
    }

    @Override
    public void showPersistentError(String message) {
        // Latches the message so typing no longer hides it; only clearErrors on the next submit
        // resets it.
        serverErrorShown = true;
        showError(true, message);
        clearReturnedState();
    }

    @Override
    public void showTechnicalError(String message) {
        // Not latched: the next real edit in any field hides it.
        showError(true, message);
    }

    @Override
    public void showError(boolean visible, String message) {
        // Runs on every call, showing or hiding, so a clearing pending from a background return
        // also happens on the first edit that hides the error.
        clearReturnedState();
        if (visible) {
            error.setText(message);
            error.setVisibility(View.VISIBLE);
            error.requestFocus();
        } else {
            error.setText(null);
            error.setVisibility(View.GONE);
        }
    }

    @Override
    public void setProgressVisible(boolean visible) {
        // Only reports the tracking event with the visibility as its value; the visible progress
        // state is handled by setInputsEnabled.
        trackEventWithValue(TrackedEvents.tapChangePassword, visible);
    }

    /**
     * Clears at most once per return from background, then resets the flag.
     */
    void clearReturnedState() {
        if (returnedFromBackground) {
            clearPasswordFields();
            returnedFromBackground = false;
        }
    }

    @Override
    public void onBackPressed() {
        // While locked, a short toast explains the block and the navigation is swallowed.
        if (backBlocked) {
            toast.show(this, getString(R.string.change_password_back_navigation_blocked), Toast.LENGTH_SHORT);
            return;
        }
        super.onBackPressed();
    }
}
