/*
 * Shows the licences screen: a toolbar with an up arrow that closes it, an app version line and
 * the licences text. Both texts are read from string resources and rendered through HtmlHelper.
 */
package de.talvovio.meincongstar.features.helpandservice;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.main.BaseActivity;
import de.talvovio.meincongstar.shared.util.HtmlHelper;

public class LicencesActivity extends BaseActivity {

    @BindView(R.id.tv_licences_app_version)
    TextView appVersionTitle;

    @BindView(R.id.tv_licences_text)
    TextView licencesText;

    @BindView(R.id.licences_toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateIntoContent(R.layout.licences);
        ButterKnife.bind(this);

        // The toolbar becomes the action bar before the up arrow is enabled, and the null check
        // covers a missing action bar.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The navigation click finishes the activity directly instead of going through
        // onOptionsItemSelected.
        toolbar.setNavigationOnClickListener(v -> finish());

        // The version is the format argument of licences_app_version.
        appVersionTitle.setText(HtmlHelper.fromHtml(getString(R.string.licences_app_version, "1.0.7"), LicencesActivity.this));
        licencesText.setText(HtmlHelper.fromHtml(getString(R.string.licences_text), LicencesActivity.this));
    }
}
