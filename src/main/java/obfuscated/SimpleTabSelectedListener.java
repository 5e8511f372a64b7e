package obfuscated;

import com.google.android.material.tabs.TabLayout;

/**
 * A tab listener that ignores every event; subclasses override only the events they need.
 */
public abstract class SimpleTabSelectedListener implements TabLayout.OnTabSelectedListener {

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
