/*
 * A single teaser card in the message board pager, showing a title, a subtitle and a teaser image
 * on the left or right. bindMessage stores the message and fills the views, so it must be called
 * after inflation has bound them. A tap tracks the event and opens MessageBoardDetailActivity with
 * the message as a serialized extra.
 */
package de.talvovio.meincongstar.features.messageboard;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.main.BaseActivity;
import de.talvovio.meincongstar.shared.tracking.TrackedEvents;
import de.talvovio.meincongstar.shared.util.ImageLoaderUtil;
import de.talvovio.meincongstar.shared.util.ViewUtility;

import javax.inject.Inject;

public class MessageBoardItemView extends RelativeLayout {

    @Inject
    BaseActivity activity;

    @BindView(R.id.message_board_item_image_left)
    ImageView ivIconLeft;

    @BindView(R.id.message_board_item_image_right)
    ImageView ivIconRight;

    @BindView(R.id.message_board_item_title)
    TextView tvTitle;

    @BindView(R.id.message_board_item_subtitle)
    TextView tvSubTitle;

    private Message message;

    public MessageBoardItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewUtility.injectDependencies(this);
    }

    private void loadIcon() {

        String imageUrl = message.getTeaserImageUrl();

        // The right image view is the default, and it is used both when the alignment is null and
        // for any value other than LEFT.
        ImageView ivIcon = ivIconRight;

        if (imageUrl != null) {
            // The image is requested at the item's fixed height; a 120-pixel height gives the URL
            // with "?h=120".
            int imageHeight = getResources().getDimensionPixelOffset(R.dimen.message_board_item_view_img_height);

            if (message.getTeaserImageAlignment() != null) {
                switch (message.getTeaserImageAlignment()) {
                    case LEFT:
                        ivIcon = ivIconLeft;
                        break;
                    default:
                        ivIcon = ivIconRight;
                        break;
                }
            }

            ImageLoaderUtil.loadImage(this, imageUrl + "?h=" + imageHeight, ivIcon);
        }
        // The chosen view is made visible even when there is no URL, in which case the right view
        // is shown without loading anything.
        ivIcon.setVisibility(View.VISIBLE);
    }

    public void bindMessage(Message message) {
        this.message = message;
        tvTitle.setText(message.getTitle());
        tvSubTitle.setText(message.getSubTitle());
        loadIcon();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children only exist once inflation is done, so binding happens here, before the pager
        // adapter calls bindMessage.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.message_board_item)
    public void onMessageClicked() {
        // The message must already be bound, because its title is the tracking value.
        activity.trackEventWithValue(TrackedEvents.tapMessageBoardBanner, message.getTitle());

        Intent intent = new Intent(getContext(), MessageBoardDetailActivity.class);
        // This key must match the one MessageBoardDetailActivity reads in onCreate.
        intent.putExtra("MESSAGE_EXTRA_DATA", message);
        getContext().startActivity(intent);
    }

}
