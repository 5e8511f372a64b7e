/*
 * Feeds the message list to a ViewPager, inflating one MessageBoardItemView per page and using
 * that view itself as the page key. setMessages replaces the list and notifies the pager.
 */
package de.talvovio.meincongstar.features.messageboard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import de.talvovio.meincongstar.R;

import java.util.ArrayList;
import java.util.List;

public class MessageBoardPagerAdapter extends PagerAdapter {

    /**
     * The list starts empty, so the pager shows no pages until setMessages is called.
     */
    private List<Message> messages = new ArrayList<>();

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The view is inflated without being attached, so it takes the container's layout params,
        // and it is then added by hand.
        MessageBoardItemView view = (MessageBoardItemView) LayoutInflater.from(container.getContext()).inflate(R.layout.message_board_item_view, container, false);
        view.bindMessage(messages.get(position));
        container.addView(view);
        view.requestLayout();
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the view itself, so identity with the page view is all that is
        // checked.
        return view.equals(o);
    }

    public void setMessages(List<Message> messages) {
        // The given list is stored as it is, not copied.
        this.messages = messages;
        notifyDataSetChanged();
    }
}
