/*
 * Forwards both tab selection and reselection to one Action1, so the listener also fires when the
 * user taps the tab that is already selected.
 */
package de.talvovio.meincongstar.shared.ui.misc;

import com.google.android.material.tabs.TabLayout;

import rx.functions.Action1;

public class TabChangedAdapter extends OnTabSelectedAdapter {
    private final Action1<TabLayout.Tab> listener;

    public TabChangedAdapter(Action1<TabLayout.Tab> listener) {
        this.listener = listener;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        listener.call(tab);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        listener.call(tab);
    }
}
