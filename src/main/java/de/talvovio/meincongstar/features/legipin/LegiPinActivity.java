/*
 * Shows the customer's LegiPIN and lets them replace it with a new four-digit value. The activity
 * is the passive view: the presenter attached in onCreate loads the PIN and the customer's lock
 * flag and calls back into the LegiPinView methods here, while user actions such as saving go back
 * to the presenter. Two flags, locked and editing, drive the toolbar, and each setter invalidates
 * the menu so onPrepareOptionsMenu rebuilds it from them. A third flag, saveFailed, makes leaving
 * edit mode after a failed save reload the PIN instead of showing the old value.
 */
package de.talvovio.meincongstar.features.legipin;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.mobsandgeeks.saripaar.annotation.Length;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.main.BaseActivity;
import de.talvovio.meincongstar.shared.tracking.TrackedEvents;
import de.talvovio.meincongstar.shared.ui.customviews.InfoTextView;
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialog;
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialogBuilder;
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioProgressDialog;
import de.talvovio.meincongstar.shared.ui.validation.OccurredError;
import de.talvovio.meincongstar.shared.ui.validation.ValidationController;
import de.talvovio.meincongstar.shared.util.TalvovioToast;
import de.talvovio.meincongstar.shared.util.ExternalUrls;

import javax.inject.Inject;

public class LegiPinActivity extends BaseActivity implements LegiPinView {

    @Inject
    LegiPinPresenter presenter;

    @Inject
    TalvovioToast toast;

    @Inject
    ExternalUrls externalUrls;

    @BindView(R.id.legi_pin_toolbar)
    Toolbar toolbar;

    @BindView(R.id.legi_pin_attention)
    InfoTextView attentionView;

    @BindView(R.id.legi_pin_container)
    LinearLayout llContainer;

    @BindView(R.id.legi_pin_value)
    TextView tvValue;

    @BindView(R.id.legi_pin_input_layout)
    TextInputLayout tilValue;

    /**
     * Saripaar rule checked by validationController.validate(): exactly four characters, so "123"
     * or "12345" fail with the invalid-PIN message and no request is sent.
     */
    @Length(min = 4, max = 4, messageResId = R.string.legi_pin_invalid_pin)
    @BindView(R.id.legi_pin_edit_text)
    EditText etValue;

    private ValidationController validationController;

    /**
     * Starts true, so the edit item is greyed and inert until the customer data reports the
     * contact data as unlocked.
     */
    volatile boolean locked = true;

    volatile boolean editing = false;

    /**
     * Makes the PIN-existing or not-existing event go out only on the first load of this activity
     * instance, not on reloads after a save.
     */
    private boolean pinTracked = false;

    private volatile boolean saveFailed = false;

    /**
     * One dialog slot shared by the load and save error dialogs, so whichever one is showing keeps
     * the other from opening.
     */
    TalvovioAlertDialog alertDialog;
    TalvovioProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inflateIntoContent(R.layout.legi_pin);

        // Views are bound before attach because the presenter starts loading at once and calls
        // showProgress straight away; its later results arrive on the main thread and write to
        // these views.
        ButterKnife.bind(this);
        presenter.attach(this);

        initToolbarBasic(toolbar);
        enableUpNavigation();

        attentionView.setOnButtonClickListener(() -> externalUrls.openCustomTab(this, getString(R.string.contact_url), getString(R.string.data_locked_contact_page_title)));

        validationController = new ValidationController(this);
    }

    @Override
    protected void onDestroy() {
        presenter.detach();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_edit_legi_pin:

                // While locked, the edit item stays in the menu with its grey word, but
                // tapping it does nothing.
                if (!locked) {
                    trackEvent(TrackedEvents.tapEditLegiPIN);
                    // Entering edit mode hides the shown PIN, shows the empty field with the
                    // keyboard, and clears old validation errors so a fresh entry starts without a
                    // message.
                    setContentVisible(false);
                    setInputVisible(true);
                    setEditing(true);
                    etValue.setText(null);
                    validationController.removeAllValidationErrors();
                }
                break;
            case R.id.action_done_legi_pin:
                savePin();
                break;
        }
        return true;
    }

    @Override
    protected void onPause() {
        hideKeyboard();
        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt from the resource on each call, so once the data is unlocked the
        // edit item gets its default title colour back instead of keeping the grey span.
        menu.clear();
        getMenuInflater().inflate(R.menu.legi_pin, menu);

        MenuItem editIcon = menu.findItem(R.id.action_edit_legi_pin);
        MenuItem doneIcon = menu.findItem(R.id.action_done_legi_pin);

        // In practice only the lock state matters here, because the edit item is hidden below
        // while editing.
        // The item shows its word (a phone's toolbar hides the word of an item with an icon), grey while locked
        if (locked && !editing) {
            SpannableString title = new SpannableString(editIcon.getTitle());
            title.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.option_status_inactive)), 0, title.length(), 0);
            editIcon.setTitle(title);
        }

        // Exactly one of the two items shows: edit outside edit mode, done inside it.
        editIcon.setVisible(!editing);
        doneIcon.setVisible(editing);

        return super.onPrepareOptionsMenu(menu);
    }

    private void savePin() {
        validationController.validate();

        // If any annotated rule fails, such as a wrong length, the activity stays in edit mode
        // with the message shown under the field.
        if (!validationController.hasValidationErrors()) {
            hideKeyboard();

            String legiPin = tvValue.getText().toString();

            String enteredLegiPin = etValue.getText().toString();

            // Re-entering the PIN already shown, e.g. shown 1234 and typed 1234, skips the request
            // and just leaves edit mode with the success notice.
            if (legiPin.equals(enteredLegiPin)) {
                setEditing(false);
                setInputVisible(false);
                showPinChanged();
                setContentVisible(true);
            } else {
                // On success the presenter leaves edit mode and reloads; on failure it shows an
                // input error or the save error dialog.
                presenter.saveLegiPin(enteredLegiPin);
            }
        }
    }

    @Override
    public void setEditing(boolean editing) {
        this.editing = editing;
        invalidateOptionsMenu();
    }

    @Override
    public void setDataLocked(boolean locked) {
        this.locked = locked;
        invalidateOptionsMenu();
    }

    @Override
    public void setAttentionVisible(boolean visible) {
        attentionView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setContentVisible(boolean visible) {
        llContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setInputVisible(boolean visible) {
        if (visible) {
            etValue.requestFocus();
            toggleKeyboard();
        }
        tilValue.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showProgress(boolean show) {
        if (show) {
            // Non-cancelable so the user cannot dismiss it while a request runs; it goes away only
            // through showProgress(false).
            if (progressDialog == null) {
                progressDialog = new TalvovioProgressDialog(this);
                progressDialog.setMessage(getString(R.string.change_bank_account_dialog_pending));
                progressDialog.setCancelable(false);
            }

            // This check keeps a second show(true), e.g. a reload started while a save's dialog is
            // up, from showing the dialog twice.
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void showInputError(String errorMessage) {
        // Puts a server message from a 400 response under the PIN field, through the same
        // controller that shows local validation errors.
        etValue.requestFocus();
        toggleKeyboard();
        OccurredError occurredError = new OccurredError();
        occurredError.setMessage(errorMessage);
        validationController.setValidationError(etValue, occurredError);
    }

    @Override
    public void showLoadError() {
        trackEventWithValue(TrackedEvents.tapSaveLegiPIN, LegiPinTracking.SAVE_LEGI_PIN_FAILED.toString());

        // The event is tracked even when an error dialog is already up and no new one is shown.
        if (alertDialog != null && alertDialog.isShowing()) {
            return;
        }

        TalvovioAlertDialogBuilder builder = new TalvovioAlertDialogBuilder(this);
        builder.setTitle(getString(R.string.error_dialog_header));
        builder.setMessage(getString(R.string.error_dialog_message));
        builder.setCancelable(false);
        builder.setPositiveButtonText(getString(R.string.dialog_retry), dialog -> presenter.loadLegiPin());
        builder.setNegativeButtonText(getString(R.string.dialog_negative), dialog -> finish());

        alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void showLegiPin(String value) {
        if (!pinTracked) {
            if (value == null) {
                trackEventWithValue(TrackedEvents.tapLegiPIN, LegiPinTracking.LEGI_PIN_NOT_EXISTING.toString());
            } else {
                trackEventWithValue(TrackedEvents.tapLegiPIN, LegiPinTracking.LEGI_PIN_EXISTING.toString());
            }
            pinTracked = true;
        }

        // A null value, from an empty response, shows the not-set text; showPinChanged later
        // compares against this exact text.
        if (value == null) {
            tvValue.setText(getString(R.string.legi_pin_not_set));
        } else {
            tvValue.setText(value);
        }
    }

    @Override
    public void showPinChanged() {
        // Must run before the reload replaces the shown value: if the field still holds the
        // not-set text, this was the first PIN, otherwise a change.
        if (tvValue.getText().toString().equals(getString(R.string.legi_pin_not_set))) {
            trackEventWithValue(TrackedEvents.tapSaveLegiPIN, LegiPinTracking.LEGI_PIN_INITIALLY_SET.toString());
        } else {
            trackEventWithValue(TrackedEvents.tapSaveLegiPIN, LegiPinTracking.LEGI_PIN_CHANGED.toString());
        }

        toast.show(this, getString(R.string.legi_pin_change_pin_success), Toast.LENGTH_LONG);
    }

    @Override
    public void showSaveError() {
        saveFailed = true;
        trackEventWithValue(TrackedEvents.tapSaveLegiPIN, LegiPinTracking.SAVE_LEGI_PIN_FAILED.toString());
        if (alertDialog != null && alertDialog.isShowing()) {
            return;
        }

        TalvovioAlertDialogBuilder builder = new TalvovioAlertDialogBuilder(this);
        builder.setTitle(getString(R.string.legi_pin_error_dialog_title));
        builder.setMessage(getString(R.string.legi_pin_error_dialog_message));
        builder.setCancelable(false);
        // With no listener the button adds no action of its own; the screen stays in edit mode, so
        // the user can retry or press back.
        builder.setPositiveButtonText(getString(R.string.dialog_positive), null);

        alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        if (editing) {
            setEditing(false);
            setInputVisible(false);
            // after a failed save the shown PIN is reloaded from the server
            if (saveFailed) {
                saveFailed = false;
                // Clearing the value before the reload keeps the content hidden until loadLegiPin
                // succeeds and shows it again.
                tvValue.setText(null);
                presenter.loadLegiPin();
            } else {
                setContentVisible(true);
            }
        } else {
            super.onBackPressed();
        }
    }
}
