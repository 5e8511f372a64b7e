/*
 * Supplies a ViewPager with one page per option group. Each page is an OptionsCategoryViewImpl
 * inflated from the options_category layout, given its group's type so it loads that group's
 * options, and added to the container; destroyItem removes it again. The page view itself is the
 * key object that isViewFromObject compares. The list starts empty, so there are no pages until
 * setOptionGroups is called.
 */
package de.talvovio.meincongstar.features.options.classic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.options.mars.OptionGroupType;
import de.talvovio.meincongstar.shared.database.OptionGroupContent;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Collections;
import java.util.List;

/**
 * Adapter to display a viewpager. The viewpager displays the different options tabs.
 * <p>
 * The adapter instantiates the tab's views within the instantiateItem method.
 */
public class OptionsCategoryAdapter extends PagerAdapter {
    protected final Context context;
    protected List<OptionGroupContent> optionGroups;


    public OptionsCategoryAdapter(final Context context) {
        this.context = context;
        optionGroups = Collections.emptyList();
    }

    @Override
    public void destroyItem(@NonNull final ViewGroup container, final int position,
                            @NonNull final Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return optionGroups.size();
    }

    @Override
    @SuppressFBWarnings
    public @NonNull
    Object instantiateItem(@NonNull final ViewGroup container, final int position) {
        final OptionGroupType group = optionGroups.get(position).getGroupType();
        // The cast requires the layout's root to be an OptionsCategoryViewImpl. Inflation finishes
        // the view's own setup before initialize runs, and inflating without attaching leaves the
        // attach to addView below.
        final OptionsCategoryViewImpl view = (OptionsCategoryViewImpl) LayoutInflater.from(context)
                .inflate(R.layout.options_category, container, false);
        view.initialize(group);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull final View view, @NonNull final Object object) {
        return view.equals(object);
    }

    /**
     * Whenever new option groups are set, the pager must do a reset for all pages.
     */
    public void setOptionGroups(final List<OptionGroupContent> optionGroups) {
        this.optionGroups = optionGroups;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(@NonNull final Object object) {
        // POSITION_NONE makes the ViewPager destroy and re-create every page after
        // notifyDataSetChanged, so no page keeps showing a replaced group.
        return POSITION_NONE;
    }

}
