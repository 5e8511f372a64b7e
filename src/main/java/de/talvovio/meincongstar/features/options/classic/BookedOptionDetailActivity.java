/*
 * Screen that shows one booked option and lets the user cancel it, acting as the passive view that
 * BookedOptionDetailPresenter drives. The option id arrives as an Intent extra; onCreate inflates
 * and binds the layout, then attaches the presenter, which pushes the name, status, dates and info
 * text back through the view methods. The cancel button asks the presenter to load the option for
 * a confirmation dialog. Confirming starts the cancellation, and the busy flag blocks back
 * navigation while it runs. When cancellation and refresh finish, the presenter is detached and
 * attached again so the option is reloaded.
 */
package de.talvovio.meincongstar.features.options.classic;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.main.BaseActivity;
import de.talvovio.meincongstar.features.options.mars.OptionGroupType;
import de.talvovio.meincongstar.shared.database.BookedOption;
import de.talvovio.meincongstar.shared.tracking.TrackedEvents;
import de.talvovio.meincongstar.shared.ui.customviews.InfoTextView;
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialog;
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialogBuilder;
import de.talvovio.meincongstar.core.ui.injection.qualifiers.Date;
import de.talvovio.meincongstar.shared.util.TalvovioToast;
import de.talvovio.meincongstar.shared.util.DrawableUtil;

import javax.inject.Inject;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

public class BookedOptionDetailActivity extends BaseActivity implements BookedOptionDetailView {

    /**
     * The option id defaults to -1 when the extra is missing, and the presenter treats -1 as
     * nothing to load.
     */
    public static final String BOOKED_OPTION_ID_KEY = "optionId";
    /**
     * Holds a Parcelable OptionGroupType, read only to choose which tracking event a cancel result
     * records.
     */
    public static final String OPTION_GROUP_TYPE_KEY = "optionGroupType";
    @Inject TalvovioToast toast;
    /**
     * Formatter injected under the Date qualifier and used for every date on this screen,
     * including the bold date in the termination text.
     */
    @Inject @Date DateTimeFormatter dateFormatter;
    @Inject BookedOptionDetailPresenter presenter;
    @BindView(R.id.booked_option_detail_content) ViewGroup mainContent;
    @BindView(R.id.booked_option_detail_option_name) TextView optionName;
    @BindView(R.id.booked_option_detail_status_name) TextView statusView;
    @BindView(R.id.booked_option_detail_booked_since_title) TextView bookedSinceTitle;
    @BindView(R.id.booked_option_detail_booked_since) TextView bookedSince;
    @BindView(R.id.booked_option_detail_earliest_change_date_title) TextView earliestChangeDateTitle;
    @BindView(R.id.booked_option_detail_earliest_change_date) TextView earliestChangeDate;
    @BindView(R.id.booked_option_detail_cancel_button) Button cancelButton;
    @BindView(R.id.booked_option_detail_progress) ProgressBar progressBar;
    @BindView(R.id.booked_option_detail_info_text) InfoTextView infoTextView;
    @BindView(R.id.booked_option_detail_view_toolbar) Toolbar toolbar;
    /**
     * Last dialog this screen created, kept so it can be dismissed before a new confirmation and
     * on destroy.
     */
    TalvovioAlertDialog alertDialog;
    /**
     * Set by the presenter while a cancellation is running; onBackPressed reads it to refuse
     * leaving the screen.
     */
    private boolean busy;

    /**
     * Builds the termination info text with the formatted date in bold, so the same formatter
     * output appears both inside the string resource and as the span target.
     */
    private SpannableStringBuilder buildTerminationText(LocalDate date) {
        String dateString = dateFormatter.format(date);
        String terminationText = getString(R.string.option_booked_info_text_temination_placed, dateString);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(terminationText);

        // The span is placed by searching the finished text, so the first occurrence of the date
        // string is bolded; e.g. a 10-character date starting at index 25 gives a span from 25 to
        // 35.
        int dateStartIndex = terminationText.indexOf(dateString);
        int dateEndIndex = dateStartIndex + dateString.length();
        builder.setSpan(new StyleSpan(Typeface.BOLD), dateStartIndex, dateEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }

    /**
     * Maps the group type from the launching Intent to its tracking event and records whether the
     * cancel succeeded; with no group type, or one not listed in the switch, nothing is tracked.
     */
    private void trackCancelEvent(boolean result) {
        Intent intent = getIntent();
        OptionGroupType optionGroupType = intent.getParcelableExtra(OPTION_GROUP_TYPE_KEY);

        if (optionGroupType == null) {
            return;
        }

        switch (optionGroupType) {
            case DATA:
                trackEventWithValue(TrackedEvents.tapBookedDataCancel, result);
                break;
            case TELEPHONY:
                trackEventWithValue(TrackedEvents.tapBookedPhoneCancel, result);
                break;
            case SMS:
                trackEventWithValue(TrackedEvents.tapBookedMessageCancel, result);
                break;
            case TALVOVIO_TO_TALVOVIO:
                trackEventWithValue(TrackedEvents.tapBookedC2CCancel, result);
                break;
            case MUSIC:
                trackEventWithValue(TrackedEvents.tapBookedMusicCancel, result);
                break;
            case TELEPHONY_AND_SMS:
                trackEventWithValue(TrackedEvents.tapBookedPhoneAndMessageCancel, result);
                break;
            case VIDEO:
                trackEventWithValue(TrackedEvents.tapBookedVideoCancel, result);
                break;
        }
    }

    /**
     * Attach comes before loadOption because the presenter's callbacks write to the attached view.
     */
    private void loadOption(int optionId) {
        presenter.attach(this);
        presenter.loadOption(optionId);
    }

    @Override
    public void setCancelEnabled(boolean isEnabled) {
        cancelButton.setEnabled(isEnabled);
    }

    /**
     * Title and value are always made visible here; a null date leaves the value empty instead of
     * hiding it.
     */
    @Override
    public void setBookedSince(LocalDate bookedSince) {
        this.bookedSince.setText(bookedSince == null ? "" : dateFormatter.format(bookedSince));
        bookedSinceTitle.setVisibility(View.VISIBLE);
        this.bookedSince.setVisibility(View.VISIBLE);
    }

    /**
     * Any earlier dialog is dismissed first so only one confirmation is open; the dialog cannot be
     * cancelled by back or outside taps, and only the positive button starts the cancellation.
     */
    @Override
    public void showCancelConfirmation(final BookedOption option) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        TalvovioAlertDialogBuilder builder = new TalvovioAlertDialogBuilder(this);
        builder.setMessage(getString(R.string.booked_option_cancel_option_confirmation, option.getOption().getName()));
        builder.setTitle(getString(R.string.booked_option_cancel_option_confirmation_title));
        builder.setCancelable(false);
        builder.setPositiveButtonRes(R.string.dialog_positive, i -> presenter.cancelOption(option));
        builder.setNegativeButtonRes(R.string.dialog_negative, null);

        alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void setStatus(@DrawableRes int statusDrawable, @StringRes int statusName) {
        DrawableUtil.setCompoundDrawable(statusView, statusDrawable);
        statusView.setText(getString(statusName, ""));
    }

    /**
     * Called after both the removal and the refresh succeed; detaching and reloading by id makes
     * the screen show the option's state after the cancellation.
     */
    @Override
    public void onCancelFinished(int optionId) {
        setLoading(false);
        presenter.detach();
        loadOption(optionId);
    }

    @Override
    public void showCancelSuccess(String optionName) {
        trackCancelEvent(true);
        toast.alert(this, getString(R.string.booked_option_details_cancel_successful, optionName), Toast.LENGTH_LONG);
    }

    /**
     * Unlike setBookedSince, a null date hides both title and value.
     */
    @Override
    public void setEarliestChangeDate(LocalDate earliestChangeDate) {
        this.earliestChangeDate.setText(earliestChangeDate == null ? "" : dateFormatter.format(earliestChangeDate));
        this.earliestChangeDateTitle.setVisibility(earliestChangeDate == null ? View.GONE : View.VISIBLE);
        this.earliestChangeDate.setVisibility(earliestChangeDate != null ? View.VISIBLE : View.GONE);
    }

    /**
     * Records the failed cancel in tracking, then shows an error dialog whose single button only
     * closes it.
     */
    @Override
    public void showCancelError() {
        trackCancelEvent(false);
        TalvovioAlertDialogBuilder builder = new TalvovioAlertDialogBuilder(this);
        builder.setMessage(getString(R.string.booked_option_cancel_option_failed));
        builder.setTitle(getString(R.string.error_dialog_header));
        builder.setCancelable(false);
        builder.setPositiveButtonText(getString(R.string.dialog_positive), null);

        alertDialog = builder.create();
        if(!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    /**
     * Chooses text in priority order: a date wins and shows the bold termination text, ignoring
     * infoTextId; otherwise a nonzero resource id is shown; with id 0 and no date the view is
     * hidden. The presenter passes (0, requested end date) for TERMINATION_PLACED, so the first
     * branch is taken.
     */
    @Override
    public void setInfoText(@StringRes int infoTextId, @Nullable LocalDate earliestChangeDate) {
        if (earliestChangeDate != null) {
            infoTextView.setTextWithBufferType(buildTerminationText(earliestChangeDate), TextView.BufferType.SPANNABLE);
            infoTextView.setVisibility(View.VISIBLE);
        } else if (infoTextId != 0) {
            infoTextView.setMandatoryTextRes(infoTextId);
            infoTextView.setVisibility(View.VISIBLE);
        } else {
            infoTextView.setVisibility(View.GONE);
        }
    }

    /**
     * While loading, the button becomes INVISIBLE rather than GONE, so it keeps its place in the
     * layout and the progress bar can take its spot.
     */
    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            cancelButton.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * While a cancellation is running, back only shows a short notice and the screen stays open.
     */
    @Override
    public void onBackPressed() {
        if (busy) {
            toast.show(this, getString(R.string.confirm_cancel_sorry_busy), Toast.LENGTH_SHORT);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The id is read from the Intent again; a missing extra gives -1, which loadCancelConfirmation
     * ignores.
     */
    @OnClick(R.id.booked_option_detail_cancel_button)
    public void onCancelButton() {
        int optionId = getIntent().getIntExtra(BOOKED_OPTION_ID_KEY, -1);
        presenter.loadCancelConfirmation(optionId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int optionId = getIntent().getIntExtra(BOOKED_OPTION_ID_KEY, -1);

        // The layout must be inflated before ButterKnife.bind so the bound views exist, and
        // binding must come before loadOption because presenter callbacks write to those views.
        inflateIntoContent(R.layout.booked_option_detail_view);
        ButterKnife.bind(this);

        loadOption(optionId);

        initToolbar(toolbar);
    }

    /**
     * Detaching first stops presenter callbacks reaching a destroyed screen, and the open dialog
     * is dismissed so it does not outlive the window.
     */
    @Override
    protected void onDestroy() {
        presenter.detach();
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Every menu item, including the toolbar home arrow, goes through onBackPressed, so the busy
     * check applies there as well.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        this.onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shown when the removal went through but the refresh failed: retry reruns only the refresh
     * through the presenter, and the negative button leaves through redirectToLogin.
     */
    @Override
    public void showCancelRetry(int optionId) {
        TalvovioAlertDialogBuilder builder = new TalvovioAlertDialogBuilder(this);
        builder.setMessage(getString(R.string.booked_option_cancel_option_failed));
        builder.setTitle(getString(R.string.error_dialog_header));
        builder.setCancelable(false);
        builder.setNegativeButtonRes(R.string.open_link_dialog_logout, i -> redirectToLogin());
        builder.setPositiveButtonRes(R.string.dialog_retry, i -> presenter.retryCancel(optionId));

        alertDialog = builder.create();
        if(!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    @Override
    public void setBusy(boolean isBusy) {
        busy = isBusy;
    }

    @Override
    public void setOptionName(String name) {
        optionName.setText(name);
    }
}
