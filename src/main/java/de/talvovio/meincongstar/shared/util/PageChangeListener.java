/*
 * Keeps a TabLayout in step with a ViewPager by selecting the tab whose index matches each newly
 * selected page; scroll events are ignored.
 */
package de.talvovio.meincongstar.shared.util;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class PageChangeListener
        implements ViewPager.OnPageChangeListener
{
    private final TabLayout tabLayout;

    public PageChangeListener(TabLayout tabLayout)
    {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        /* noop */
    }

    @Override
    public void onPageSelected(int position)
    {
        // getTabAt returns null for an index that has no tab, for example when the pager has more
        // pages than tabs, and such a page leaves the tab selection unchanged.
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab != null)
        {
            tab.select();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
        /* noop */
    }
}
