/*
 * Shows a screen with a description that names a phone number and an end date in bold, and a
 * button that opens the dialer with a hotline number. newIntent packs the number, the end date and
 * the hotline number into extras. onCreate inflates the layout, binds the views, sets up the
 * toolbar, stores the hotline number and renders the description from those extras. Tapping the
 * button tracks an event and dials, and any toolbar or menu item closes the screen.
 */
package de.talvovio.meincongstar.features.winback;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.main.BaseActivity;
import de.talvovio.meincongstar.shared.tracking.TrackedEvents;
import de.talvovio.meincongstar.core.ui.injection.qualifiers.Date;

import java.util.List;

import javax.inject.Inject;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

public class WinBackActivity extends BaseActivity {

    /**
     * These extra keys are shared by newIntent, which writes them, and onCreate, which reads them,
     * so changing the key on only one side breaks the lookup.
     */
    private static final String MSISDN = "extra msisdn";
    private static final String END_DATE = "extra end date requested";
    private static final String HOTLINE_NUMBER = "extra hotline number";

    @BindView(R.id.win_back_toolbar) Toolbar toolbar;
    @BindView(R.id.win_back_description) TextView description;
    @BindView(R.id.win_back_description_2) TextView description2;
    @BindViews({R.id.win_back_headline,
            R.id.win_back_image,
            R.id.win_back_description,
            R.id.win_back_description_2,
            R.id.win_back_button,
            R.id.win_back_info_text}) List<View> all;

    /**
     * Formats the end date in buildDescription, so it must be set before onCreate reaches
     * showDescription.
     */
    @Date @Inject DateTimeFormatter dateFormatter;

    /**
     * Set once in onCreate from the intent extra and read only by openDialer.
     */
    private String hotlineNumber;

    /**
     * The LocalDate goes in as a Serializable extra, which is why onCreate reads it back with
     * getSerializableExtra and a cast. msisdn may be null, and buildDescription then picks the
     * text without a number.
     */
    public static Intent newIntent(Context context, String msisdn, LocalDate endDateRequested, String hotlineNumber) {
        Intent intent = new Intent(context, WinBackActivity.class);
        intent.putExtra(MSISDN, msisdn);
        intent.putExtra(END_DATE, endDateRequested);
        intent.putExtra(HOTLINE_NUMBER, hotlineNumber);
        return intent;
    }

    /**
     * Picks one of two string resources depending on whether msisdn is null, then bolds the number
     * and the formatted date by finding them in the finished text.
     */
    private SpannableStringBuilder buildDescription(
            String msisdn,
            LocalDate endDateRequested) {

        String formattedDate = dateFormatter.format(endDateRequested);
        SpannableStringBuilder spannable = new SpannableStringBuilder();

        String placedAt;
        if(msisdn == null){
            placedAt = getString(R.string.win_back_description_no_msisdn, formattedDate);
            spannable.append(placedAt);
        } else {
            placedAt = getString(R.string.win_back_description, msisdn, formattedDate);
            spannable.append(placedAt);
            // indexOf finds the first occurrence of the number. For example, an 11-character
            // number first found at index 7 gives a bold span from 7 to 18, with the end
            // exclusive.
            int msisdnStart = placedAt.indexOf(msisdn);
            int msisdnEnd = msisdnStart + msisdn.length();
            // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of the span out of the
            // bold style.
            spannable.setSpan(new StyleSpan(Typeface.BOLD), msisdnStart, msisdnEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Runs for both branches, since both templates are formatted with the date.
        int placedAtStart = placedAt.indexOf(formattedDate);
        int placedAtEnd = placedAtStart + formattedDate.length();
        spannable.setSpan(new StyleSpan(Typeface.BOLD), placedAtStart, placedAtEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable;
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    void showDescription(String msisdn, LocalDate endDateRequested) {
        // The SPANNABLE buffer type keeps the bold spans in the TextView.
        description.setText(buildDescription(msisdn, endDateRequested), TextView.BufferType.SPANNABLE);
        description.setVisibility(View.VISIBLE);
        description2.setVisibility(View.VISIBLE);
    }

    void setHotlineNumber(String hotlineNumber) {
        this.hotlineNumber = hotlineNumber;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, which looks up the views in it, and
        // setupToolbar then needs the bound toolbar.
        inflateIntoContent(R.layout.win_back);
        ButterKnife.bind(this);

        setupToolbar();

        setHotlineNumber(getIntent().getStringExtra(HOTLINE_NUMBER));
        showDescription(getIntent().getStringExtra(MSISDN), (LocalDate) getIntent().getSerializableExtra(END_DATE));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every selected item, including the up arrow enabled in setupToolbar, closes the screen.
        finish();
        return true;
    }

    @OnClick(R.id.win_back_button)
    public void openDialer() {
        trackEvent(TrackedEvents.tapWinBackHotline);
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user. The tel URI comes from a string resource formatted with the stored hotline
        // number.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(getString(R.string.win_back_uri_tel, this.hotlineNumber)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
