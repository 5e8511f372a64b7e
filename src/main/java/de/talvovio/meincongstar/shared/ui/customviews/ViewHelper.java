package de.talvovio.meincongstar.shared.ui.customviews;

import android.view.View;

public final class ViewHelper {

    private ViewHelper() {
    }

    /**
     * Converts dp to pixels.
     *
     * @param view The view from which we use the context and control the screen density.
     * @param dp   The value in dp that will be converted to pixels.
     * @return The value in pixels.
     */
    public static float dpToPx(View view, float dp) {
        // The result is not rounded, e.g. 16 dp at density 2.0 gives 32.0 px.
        return dp * view.getContext().getResources().getDisplayMetrics().density;
    }
}
