/*
 * Shows the full content of one message board entry that arrives as a serialized intent extra.
 * onCreate inflates the layout, binds the views with ButterKnife, reads the message and calls
 * populateViews. That method fills in a title with a custom typeface span, the plain subtitle, an
 * HTML body with check-mark bullets, a detail image sized to the view's width and, when the action
 * is actionable, a button that runs it. Button taps, back presses and toolbar taps are tracked,
 * each with the message title as the value.
 */
package de.talvovio.meincongstar.features.messageboard;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.main.BaseActivity;
import de.talvovio.meincongstar.shared.tracking.TrackedEvents;
import de.talvovio.meincongstar.shared.ui.customviews.CustomFontProvider;
import de.talvovio.meincongstar.shared.util.DrawableUtil;
import de.talvovio.meincongstar.shared.util.ExternalUrls;
import de.talvovio.meincongstar.shared.util.FontUtil;
import de.talvovio.meincongstar.shared.util.HtmlHelper;
import de.talvovio.meincongstar.shared.util.ImageLoaderUtil;

import javax.inject.Inject;

public class MessageBoardDetailActivity extends BaseActivity {

    @BindView(R.id.message_board_detail_toolbar)
    Toolbar toolbar;

    @BindView(R.id.message_board_detail_title)
    TextView tvTitle;

    @BindView(R.id.message_board_detail_subtitle)
    TextView tvSubtitle;

    @BindView(R.id.message_board_detail_body)
    TextView tvBody;

    @BindView(R.id.message_board_detail_image)
    ImageView ivDetailImage;

    @BindView(R.id.message_board_detail_button)
    Button button;

    @Inject
    CustomFontProvider fontProvider;

    @Inject
    ExternalUrls externalUrls;

    /**
     * Set once in onCreate and read by populateViews and onBackPressed, so both depend on the
     * extra being present.
     */
    private Message message;

    /**
     * The HTML is parsed first, and then list bullets are replaced by the white check-mark
     * drawable, indented by the default bullet indentation.
     */
    private void setBodyHtml(String messageBody) {
        SpannableStringBuilder body = HtmlHelper.applyBulletIcon(
                this,
                HtmlHelper.fromHtml(messageBody, this),
                R.drawable.ic_check_mark_small_white,
                null,
                getResources().getDimensionPixelOffset(R.dimen.default_indentation_after_bullet)
        );
        tvBody.setText(body);
    }

    /**
     * The button is only set up for an actionable action; when there is no action or it is not
     * actionable, the button keeps its layout state.
     */
    private void bindAction(Message message) {
        MessageBoardAction action = message.getAction();
        if (action == null) {
            // if no action has been set, do nothing
            return;
        }
        if (action.isActionable()) {

            // show the button
            button.setVisibility(View.VISIBLE);
            button.setText(action.getButtonText());
            // Tracking runs before the action, and the screen closes after starting it, so
            // returning from the opened target skips the detail view.
            button.setOnClickListener(view -> {
                trackEventWithValue(TrackedEvents.tapMessageBoardDetailViewAction, message.getTitle());
                action.performAction(MessageBoardDetailActivity.this, externalUrls);
                finish();
            });

            boolean requiresExternalIcon = action.hasExternalIcon();
            if (requiresExternalIcon) {
                // apply external link icon to the button
                DrawableUtil.setTintedIcon(button, R.drawable.ic_external_tintable, R.color.text_color_white);
            }
        }
    }

    @Override
    public void onBackPressed() {
        trackEventWithValue(TrackedEvents.tapMessageBoardDetailViewAbort, message.getTitle());
        super.onBackPressed();
    }

    private void loadImage(Message message) {
        if (!TextUtils.isEmpty(message.getDetailImageUrl())) {
            // The width is only known once layout is done, so the request waits for the first
            // pre-draw; a 1080-pixel-wide view requests the URL with "?w=1080".
            ivDetailImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removing the listener first means only one image request is made, even
                    // though pre-draw fires on every frame.
                    ivDetailImage.getViewTreeObserver().removeOnPreDrawListener(this);
                    // the image is requested with the measured width of the view
                    ImageLoaderUtil.loadImage(
                            MessageBoardDetailActivity.this.ivDetailImage,
                            message.getDetailImageUrl() + "?w=" + ivDetailImage.getWidth(),
                            ivDetailImage
                    );
                    // Returning true lets the current frame draw as normal.
                    return true;
                }
            });
        } else {
            ivDetailImage.setVisibility(View.GONE);
        }
    }

    private void populateViews() {

        // apply typeface spannable to title
        tvTitle.setText(FontUtil.createTypefaceSpannable(this, fontProvider, message.getTitle()));

        // apply basic text to subtitle
        tvSubtitle.setText(message.getSubTitle());

        setBodyHtml(message.getBody());
        loadImage(message);
        bindAction(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateIntoContent(R.layout.message_board_detail);
        ButterKnife.bind(this);
        initToolbarWithIcon(toolbar, R.drawable.ic_close_purple);

        // This key must match the one MessageBoardItemView uses when it starts this screen.
        message = (Message) getIntent().getSerializableExtra("MESSAGE_EXTRA_DATA");

        populateViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the toolbar's close icon, is handled as back, so it is
        // tracked as an abort before the superclass call.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

}
