/*
 * A custom vertical layout that shows the message board as a swipeable pager of teaser items with
 * a page indicator. Views, the adapter and the view model binding are set up in
 * onAttachedToWindow, and from then on the view model's LiveData pushes each MessageBoardData into
 * the adapter. Gaining window focus starts a load whose subscription is kept until detach. The
 * first page is tracked once, when the data says the board is shown, and later pages are tracked
 * as the user selects them.
 */
package de.talvovio.meincongstar.features.messageboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.databinding.MessageBoardBinding;
import de.talvovio.meincongstar.features.main.BaseActivity;
import de.talvovio.meincongstar.shared.tracking.TrackedEvents;
import de.talvovio.meincongstar.shared.util.ViewUtility;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

public class MessageBoardImpl extends LinearLayout {

    @Inject
    BaseActivity activity;

    @Inject
    MessageBoardViewModel viewModel;

    MessageBoardBinding binding;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    private MessageBoardPagerAdapter pagerAdapter;

    /**
     * This guard makes the first-page view event fire only once per instance, however often the
     * LiveData emits.
     */
    private boolean messagesLoaded = false;

    public MessageBoardImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection runs in the constructor, so activity and viewModel are ready before
        // onAttachedToWindow uses them.
        ViewUtility.injectDependencies(this);
        setOrientation(VERTICAL);
    }

    private void setMessages(MessageBoardData messageBoardData) {
        pagerAdapter.setMessages(messageBoardData.getMessages());

        if (messageBoardData.getShowMessageBoard() && !messagesLoaded) {
            trackMessageView(0);
            messagesLoaded = true;
        }
    }

    public void trackMessageView(int position) {
        // This reads the current LiveData value, not the data passed to setMessages; position must
        // be a valid index into its list.
        MessageBoardData data = viewModel.getMessages().getValue();
        if (data != null && !data.getMessages().isEmpty()) {
            activity.trackEventWithValue(
                    TrackedEvents.viewMessageBoardBanner,
                    data.getMessages().get(position).getTitle());
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        binding = DataBindingUtil.bind(this);

        ViewPager pager = binding.pager;
        pagerAdapter = new MessageBoardPagerAdapter();
        pager.setAdapter(pagerAdapter);

        pager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin));

        // register a listener so that events can be tracked when a user swipes through the messages
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                trackMessageView(position);
            }
        });

        binding.indicator.setViewPager(pager);

        binding.setViewModel(viewModel);

        // The activity is the lifecycle owner, so updates only arrive while it is active, and the
        // observer is removed when it is destroyed.
        viewModel.getMessages().observe(activity, this::setMessages);
    }

    @Override
    protected void onDetachedFromWindow() {
        subscriptions.clear();
        super.onDetachedFromWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            // Each time focus is regained, another load subscription is added; all of them are
            // cleared together on detach.
            subscriptions.add(viewModel.loadMessages());
        }
    }
}
