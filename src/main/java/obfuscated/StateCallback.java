/*
 * Page-change listener that calls onChange on its callback whenever a page becomes selected. It
 * ignores scroll progress and scroll-state changes, and a null callback makes it do nothing.
 */
package obfuscated;

import androidx.viewpager.widget.ViewPager;

public final class StateCallback implements ViewPager.OnPageChangeListener {
    public final ValueChangeCallback callback;

    public StateCallback(ValueChangeCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
        ValueChangeCallback valueChangeCallback = this.callback;
        if (valueChangeCallback != null) {
            valueChangeCallback.onChange();
        }
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
    }
}
