/*
 * Forwards every scroll change in the observed view tree to the compose view's O method and passes
 * nothing else.
 */
package obfuscated;

import android.view.ViewTreeObserver;

import androidx.compose.ui.platform.AndroidComposeView;

public final class ScrollChangeListener implements ViewTreeObserver.OnScrollChangedListener {
    public final AndroidComposeView view;

    public ScrollChangeListener(AndroidComposeView androidComposeView) {
        this.view = androidComposeView;
    }

    @Override
    public final void onScrollChanged() {
        this.view.O();
    }
}
