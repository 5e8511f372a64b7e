/*
 * Full-screen activity that shows a title in its toolbar and an HTML text body, both read from
 * intent extras. The body is passed through HtmlHelper.applyBulletIcon with a drawable and an
 * indentation, and its links are made clickable. onCreate inflates and binds the views, stores the
 * extras in fields, then fills the toolbar and text. onResume reports an optional tracked view
 * each time the screen returns to the foreground, and back or any menu item just finishes the
 * activity.
 */
package de.talvovio.meincongstar.shared.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.main.BaseActivity;
import de.talvovio.meincongstar.shared.tracking.TrackedViews;
import de.talvovio.meincongstar.shared.util.HtmlHelper;

public class FullscreenDialog extends BaseActivity {
    String title;
    CharSequence content;
    int linkColor;
    @BindView(R.id.fullscreen_dialog_toolbar) Toolbar toolbar;
    @BindView(R.id.fullscreen_dialog_description) TextView tvDescription;

    private void showDescription(CharSequence content) {
        // Without LinkMovementMethod the links in the spanned text would render but not respond to
        // taps.
        tvDescription.setMovementMethod(LinkMovementMethod.getInstance());

        // Zero is the default when the extra is absent, so it means keep the theme's link color.
        if (linkColor != 0) {
            tvDescription.setLinkTextColor(linkColor);
        }

        tvDescription.setText(content, TextView.BufferType.SPANNABLE);
    }

    private CharSequence buildContent(Context context, Spanned content) {
        return HtmlHelper.applyBulletIcon(
                context,
                content,
                R.drawable.ic_check_mark_small_white,
                null,
                context.getResources()
                    .getDimensionPixelOffset(R.dimen.default_indentation_after_bullet));
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateIntoContent(R.layout.fullscreen_dialog);
        // Must follow inflateIntoContent, since the generated binding looks up both views by id
        // and throws if either is missing.
        ButterKnife.bind(this);

        title = getIntent().getStringExtra("fullscreen dialog title");
        content = buildContent(
                this,
                HtmlHelper.fromHtml(getIntent().getStringExtra("fullscreen dialog content"), this));
        // Read before showDescription runs, because that method takes the color from this field.
        linkColor = getIntent().getIntExtra("fullscreen dialog link color", 0);

        if (title != null) {
            initToolbar(toolbar, title);
        }

        if (content != null) {
            showDescription(content);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item closes the screen, whatever its id; returning true marks the selection as
        // handled.
        onBackPressed();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        TrackedViews trackedView = (TrackedViews) getIntent()
                .getSerializableExtra("fullscreen dialog tracked view");
        if (trackedView != null) {
            trackView(trackedView);
        }
    }

    @Override
    public boolean isAuthRequired() {
        return false;
    }
}
