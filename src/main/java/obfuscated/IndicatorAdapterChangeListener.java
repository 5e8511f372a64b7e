package obfuscated;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import de.talvovio.meincongstar.core.ui.customviews.CircleIndicator;

/**
 * Keeps a CircleIndicator in step with its ViewPager when the pager gets another adapter: the
 * indicator drops the old adapter's observer and rebuilds its circles for the new one.
 */
public final class IndicatorAdapterChangeListener implements ViewPager.OnAdapterChangeListener {

    private final CircleIndicator indicator;

    public IndicatorAdapterChangeListener(CircleIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onAdapterChanged(@NonNull ViewPager viewPager, @Nullable PagerAdapter oldAdapter,
            @Nullable PagerAdapter newAdapter) {
        indicator.updateAdapter(oldAdapter, newAdapter);
    }
}
