/*
 * Lets the user type a feedback text and hands it to an email app, then returns to MainActivity.
 * Typing in the description enables the send button. A tap records a tracking event and asks
 * FeedbackPresenter for the contract, and the presenter calls showFeedbackEmail with the contract
 * number. That method builds the email intent and starts it with request code 1, so
 * onActivityResult can reopen MainActivity. The title and suggestion-flag intent extras choose the
 * toolbar title, headline, subject and the screen view that is tracked.
 */
package de.talvovio.meincongstar.features.feedback;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.widget.RxTextView;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.main.BaseActivity;
import de.talvovio.meincongstar.features.main.MainActivity;
import de.talvovio.meincongstar.shared.tracking.TrackedEvents;
import de.talvovio.meincongstar.shared.tracking.TrackedViews;
import de.talvovio.meincongstar.shared.util.HtmlHelper;

import javax.inject.Inject;

import rx.functions.Func1;

import timber.log.Timber;

public class FeedbackActivity extends BaseActivity implements FeedbackView {

    /**
     * Maps each text change to true when the text is non-empty. It is used with map, not filter,
     * so empty text yields false and disables the button.
     */
    private static final Func1<CharSequence, Boolean> nonEmptyFilter = s -> s.length() != 0;

    @BindView(R.id.feedback_description)
    EditText description;

    @BindView(R.id.feedback_headline)
    TextView headline;

    @Inject
    FeedbackPresenter presenter;

    @BindView(R.id.feedback_send_button)
    Button sendButton;

    @BindView(R.id.feedback_toolbar)
    Toolbar toolbar;

    /**
     * True when the title extra equals the second entry of feedback_list_items, so this relies on
     * that array's order. A missing extra gives false, because equals(null) is false.
     */
    private boolean isIssueTitle() {
        String title = getIntent().getStringExtra("intent_extra_title");
        String[] titles = getResources().getStringArray(R.array.feedback_list_items);
        return titles[1].equals(title);
    }

    /**
     * The same check against the first entry of feedback_list_items.
     */
    private boolean isIdeaTitle() {
        String title = getIntent().getStringExtra("intent_extra_title");
        String[] titles = getResources().getStringArray(R.array.feedback_list_items);
        return titles[0].equals(title);
    }

    /**
     * hasSent picks between the send and the cancel event. Nothing is tracked when the title
     * matches neither list entry, for example when the extra is absent.
     */
    private void trackSendEvent(boolean hasSent) {
        if (isIdeaTitle()) {
            trackEvent(hasSent ? TrackedEvents.tapSendFeedback : TrackedEvents.tapCancelSendFeedback);
        } else if (isIssueTitle()) {
            trackEvent(hasSent ? TrackedEvents.tapSendFeedback : TrackedEvents.tapCancelSendFeedback);
        }
    }

    /**
     * Called from onResume, so the view is tracked again each time the screen comes back to the
     * foreground.
     */
    private void trackFeedbackView() {
        if (isIdeaTitle()) {
            trackView(TrackedViews.REPORT_IDEA_VIEW);
        } else if (isIssueTitle()) {
            trackView(TrackedViews.REPORT_ISSUE_VIEW);
        }
    }

    private void setHeadline() {
        // The flag defaults to false, so a missing extra shows the problem headline.
        if (getIntent().getBooleanExtra("intent_extra_is_suggestion", false)) {
            headline.setText(R.string.feedback_report_suggestion_headline);
        } else {
            headline.setText(R.string.feedback_report_problem_headline);
        }
    }

    @Override
    public void showFeedbackEmail(String contractNumber) {
        String subjectType;
        if (getIntent().getBooleanExtra("intent_extra_is_suggestion", false)) {
            subjectType = getString(R.string.feedback_subject_suggestion);
        } else {
            subjectType = getString(R.string.feedback_subject_problem);
        }

        // Recipients go into EXTRA_EMAIL as an array, and the subject follows the same suggestion
        // flag as the headline.
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.parse(getString(R.string.intent_mail_to)));
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{getString(R.string.feedback_email_address)});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subjectType);
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, buildEmailBody(contractNumber));

        try {
            // Request code 1 is matched in onActivityResult. When no app handles the intent, the
            // exception is only logged and this screen stays open.
            startActivityForResult(emailIntent, 1);
        } catch (ActivityNotFoundException ex) {
            Timber.e(ex, "couldn't find an emailAddress app");
        }
    }

    /**
     * The user text is HTML-escaped first, so characters such as < or & are not read as markup.
     * Its newlines become <br /> so line breaks survive the HTML step, and the text of
     * HtmlHelper's result is returned.
     */
    public String buildEmailBody(String contractNumber) {
        String emailBody = String.format("<p>%s</p>%s<br /><br />%s<br />%s",
                TextUtils.htmlEncode(description.getText().toString()).replace("\n", "<br />"),
                getString(R.string.feedback_text_personal_data_notice),
                getString(R.string.feedback_text_contract_number, contractNumber),
                getString(R.string.feedback_text_app_version, "1.0.7"));

        // A bold heading is followed by the manufacturer, model and Android release from Build.
        emailBody += String.format("<p><b>%s</b><br />", getString(R.string.feedback_text_device_information));

        emailBody += String.format("%s<br />%s<br />%s</p>",
                getString(R.string.feedback_text_manufacturer, Build.MANUFACTURER),
                getString(R.string.feedback_text_device_model, Build.MODEL),
                getString(R.string.feedback_text_os_version, Build.VERSION.RELEASE));

        return HtmlHelper.fromHtml(emailBody, this).toString();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // After returning from an email application, go back to MainActivity
            openMainActivity();
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving through back counts as a cancelled send.
        trackSendEvent(false);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inflateIntoContent(R.layout.feedback);
        ButterKnife.bind(this);

        // Attached before the send button can be tapped, since the presenter calls back into this
        // view.
        presenter.attach(this);

        String title = getIntent().getStringExtra("intent_extra_title");

        // Without a title extra the generic feedback title is used. Such a screen matches neither
        // list entry, so it tracks no view and no send events.
        if (title == null) {
            title = getString(R.string.feedback_title);
        }

        initToolbar(toolbar, title, 0);
        setHeadline();

        // RxTextView emits the current text on subscribe, so the send button starts disabled while
        // the description is empty.
        RxTextView.textChanges(description)
                .map(nonEmptyFilter)
                .subscribe(it -> sendButton.setEnabled(it));
    }

    @Override
    protected void onDestroy() {
        // Pairs with attach in onCreate.
        presenter.detach();
        super.onDestroy();
    }

    @OnClick(R.id.feedback_send_button)
    public void onFeedbackSendButtonClick() {
        // Tracked before the contract lookup, so a send is counted even if no email app opens.
        trackSendEvent(true);

        presenter.sendFeedback();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any options item, including the toolbar's up button, counts as a cancel and closes the
        // screen.
        trackSendEvent(false);

        finish();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackFeedbackView();
    }

    public void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP returns to an existing MainActivity by removing the activities above it, and
        // finish() also removes this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
